/*
 * Serializable holder of an album's id and name with plain accessors; the id starts at 0 and the
 * name at null.
 */
package my.shipin.entity;

import java.io.Serializable;

/**
 * The album (programa) a video belongs to.
 */
public class Programa implements Serializable {

	private int id;

	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
