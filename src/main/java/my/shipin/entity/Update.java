/*
 * Serializable holder of three public strings: version, url and content.
 */
package my.shipin.entity;

import java.io.Serializable;

public class Update implements Serializable {
	
	public String version;
	
	public String url;
	
	public String content;

}
