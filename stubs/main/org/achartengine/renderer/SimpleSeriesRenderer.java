// Stand-in for achartengine's SimpleSeriesRenderer: not the real SDK. Keeps the settings; draws nothing.
package org.achartengine.renderer;

import java.text.NumberFormat;

public class SimpleSeriesRenderer {
	/**
	 * Color starts at 0 here, whereas the library's renderer starts blue.
	 */
	private int color;
	private float chartValuesTextSize;
	private NumberFormat chartValuesFormat;
	private boolean displayChartValues;

	public void setColor(int color) { this.color = color; }
	public int getColor() { return color; }
	public void setChartValuesTextSize(float size) { this.chartValuesTextSize = size; }
	public void setChartValuesFormat(NumberFormat format) { this.chartValuesFormat = format; }
	public NumberFormat getChartValuesFormat() { return chartValuesFormat; }
	public void setDisplayChartValues(boolean display) { this.displayChartValues = display; }
	public boolean isDisplayChartValues() { return displayChartValues; }
}
