/*
 * Serializable bean describing one video, with private fields behind getters and setters. The
 * fragments put it into Intents under the key "video", and that is why it must stay Serializable.
 * Serializing a Video also serializes its programa field, so a non-null Programa must itself be
 * Serializable.
 */
package my.shipin.entity;

import java.io.Serializable;
import java.util.Date;

public class Video implements Serializable {
	
	// 综艺
	public static final int VARIETY = 0;
	
	// 电视剧
	public static final int TELEPLAY = 1;
	
	// 电影
	public static final int MOVIE = 2;
	
	// 其他
	public static final int OTHER = 3;
	
	private int id;
	
	private String name;
	
	// 所属专辑
	private Programa programa;
	
	private String imagePath;
	
	/**
	 * Meant to hold VARIETY, TELEPLAY, MOVIE or OTHER; setType stores any int without checking the
	 * range.
	 */
	private int type;
	
	private String url;
	
	private boolean isNew;
		
	/**
	 * The same Date object is stored and returned without a copy, so callers share it.
	 */
	private Date updateDate;
	
	// 是否推荐大图
	private boolean headline;

	public boolean getHeadline() {
		return headline;
	}

	public int getId() {
		return id;
	}

	public String getImagePath() {
		return imagePath;
	}

	public boolean getIsNew() {
		return isNew;
	}

	public String getName() {
		return name;
	}

	public Programa getPrograma() {
		return programa;
	}

	public int getType() {
		return type;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public String getUrl() {
		return url;
	}

	public void setHeadline(boolean headline) {
		this.headline = headline;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setIsNew(boolean isNew) {
		this.isNew = isNew;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrograma(Programa programa) {
		this.programa = programa;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
}
