/*
 * Holds the details of an available app update and builds them from an XML stream. parse reads the
 * document once with an Android pull parser and copies the text of six recognised elements into a
 * new instance through its setters. Any element that is absent leaves its field at null, or at 0
 * for versionCode.
 */
package com.dorvodex.bean;

import android.util.Xml;

import com.dorvodex.util.StringUtils2;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Update implements Serializable {
	private static final long serialVersionUID = 2549748550823714515L;
	public static final String UTF8 = "utf-8";
	private int versionCode;
	private String versionName;
	private String versionDb;
	private String isUpdate;
	private String updateLog;
	private String downloadUrl;

	public String getDownloadUrl() {
		return this.downloadUrl;
	}

	public String getIsUpdate() {
		return this.isUpdate;
	}

	public String getUpdateLog() {
		return this.updateLog;
	}

	public int getVersionCode() {
		return this.versionCode;
	}

	public String getVersionDb() {
		return this.versionDb;
	}

	public String getVersionName() {
		return this.versionName;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setIsUpdate(String isUpdate) {
		this.isUpdate = isUpdate;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionDb(String versionDb) {
		this.versionDb = versionDb;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * Parses the whole stream as UTF-8. Parser and I/O exceptions are not caught here, so they
	 * reach the caller instead of producing a partly filled result.
	 */
	public static Update parse(InputStream xmlStream) throws IOException, XmlPullParserException {
		Update update = new Update();
		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(xmlStream, "utf-8");
		// Each pass handles one parser event. nextText consumes a matched element's text and
		// leaves the parser on that element's end tag, which next() then steps past. Because of
		// this, matching ignores nesting depth and whatever elements surround the match.
		for (int eventType = pullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = pullParser.next()) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				// Tag names are compared case-sensitively. versionCode text goes through
				// parseIntOrDefault with 0 as its fallback argument, while the other five fields
				// keep the raw text. If a tag repeats, the later value overwrites the earlier one.
				if ("versionCode".equals(pullParser.getName()))
					update.setVersionCode(StringUtils2.parseIntOrDefault(pullParser.nextText(), 0));
				else if ("downloadUrl".equals(pullParser.getName()))
					update.setDownloadUrl(pullParser.nextText());
				else if ("versionName".equals(pullParser.getName()))
					update.setVersionName(pullParser.nextText());
				else if ("versionDb".equals(pullParser.getName()))
					update.setVersionDb(pullParser.nextText());
				else if ("updateLog".equals(pullParser.getName()))
					update.setUpdateLog(pullParser.nextText());
				else if ("isUpdate".equals(pullParser.getName()))
					update.setIsUpdate(pullParser.nextText());
				break;
			default:
				break;
			}
		}
		return update;
	}
}
