// Stand-in for achartengine's CategorySeries: not the real SDK. Keeps the categories and values.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {
	private String title;
	private List<String> categories = new ArrayList<String>();
	private List<Double> values = new ArrayList<Double>();

	public CategorySeries(String title) {
		this.title = title;
	}

	public void add(double value) {
		add(categories.size() + "", value);
	}

	public void add(String category, double value) {
		categories.add(category);
		values.add(value);
	}

	public String getTitle() {
		return title;
	}

	public int getItemCount() {
		return values.size();
	}

	public String getCategory(int index) {
		return categories.get(index);
	}

	public double getValue(int index) {
		return values.get(index);
	}

	/** Category i lands at x = i + 1, as the bar charts' x labels expect. */
	public XYSeries toXYSeries() {
		XYSeries xySeries = new XYSeries(title);
		for (int i = 0; i < values.size(); i++) {
			xySeries.add(i + 1, values.get(i));
		}
		return xySeries;
	}
}
