/*
 * Plain holder for one app version entry: the version number, the update notes and the download
 * address, each with a getter and setter and no checks.
 */
package com.mitanex.bbc.sys;

/** 版本信息 */
public class CheckAppVersion {
	private String version;//版本号
	private String content;//更新内容
	private String url;//下载地址

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
