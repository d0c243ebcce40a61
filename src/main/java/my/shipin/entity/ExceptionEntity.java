/*
 * Serializable record of one error report, with device model, OS version, app version and network
 * type, all kept as public strings.
 */
package my.shipin.entity;

import java.io.Serializable;

public class ExceptionEntity implements Serializable {
	
	private static final long serialVersionUID = -3377423818379917450L;

	public String imei;

	public String exceptionmsg;

	public String creattime;

	public String phonemodel;

	public String osversion;

	public String version;
	
	public String networktype;
}
