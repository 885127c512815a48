// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): not the real SDK. It shows no
// share page; show() records what it was handed (title, text, image, url...) so a run can see it.
package cn.sharesdk.onekeyshare;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

public class OnekeyShare {
	private static final List<OnekeyShare> shown = new ArrayList<OnekeyShare>();

	private boolean disableSSO;
	private String title;
	private String titleUrl;
	private String text;
	private String imageUrl;
	private String url;
	private String comment;
	private String site;
	private String siteUrl;

	public void disableSSOWhenAuthorize() { disableSSO = true; }
	public void setTitle(String title) { this.title = title; }
	public String getTitle() { return title; }
	public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
	public String getTitleUrl() { return titleUrl; }
	public void setText(String text) { this.text = text; }
	public String getText() { return text; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getImageUrl() { return imageUrl; }
	public void setUrl(String url) { this.url = url; }
	public String getUrl() { return url; }
	public void setComment(String comment) { this.comment = comment; }
	public void setSite(String site) { this.site = site; }
	public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }

	public void show(Context context) {
		synchronized (shown) {
			shown.add(this);
		}
	}

	/** Every share handed to show(), oldest first. */
	public static List<OnekeyShare> getShown() {
		synchronized (shown) {
			return new ArrayList<OnekeyShare>(shown);
		}
	}
}
