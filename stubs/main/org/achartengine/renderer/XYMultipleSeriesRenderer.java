// Stand-in for achartengine's XYMultipleSeriesRenderer: not the real SDK. Keeps the axis titles,
// ranges and x text labels; draws nothing.
package org.achartengine.renderer;

import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
	private String xTitle = "";
	private String yTitle = "";
	private double xAxisMin;
	private double xAxisMax;
	private double yAxisMin;
	private int xLabels;
	private double barSpacing;
	private int marginsColor;
	private int xLabelsColor;
	private int yLabelsColor;
	private boolean zoomX, zoomY, panX, panY;
	private double[] panLimits;
	private Map<Double, String> xTextLabels = new TreeMap<Double, String>();

	public void setXTitle(String title) { this.xTitle = title; }
	public String getXTitle() { return xTitle; }
	public void setYTitle(String title) { this.yTitle = title; }
	public String getYTitle() { return yTitle; }
	public void setXAxisMin(double min) { this.xAxisMin = min; }
	public void setXAxisMax(double max) { this.xAxisMax = max; }
	public void setYAxisMin(double min) { this.yAxisMin = min; }
	public void setXLabels(int xLabels) { this.xLabels = xLabels; }
	public void setBarSpacing(double spacing) { this.barSpacing = spacing; }
	public void setMarginsColor(int color) { this.marginsColor = color; }
	public void setXLabelsColor(int color) { this.xLabelsColor = color; }
	/**
	 * The axis argument is ignored and one color is kept for all, whereas the library keeps a
	 * color per y axis index.
	 */
	public void setYLabelsColor(int axis, int color) { this.yLabelsColor = color; }
	public void setZoomEnabled(boolean x, boolean y) { this.zoomX = x; this.zoomY = y; }
	public void setPanEnabled(boolean x, boolean y) { this.panX = x; this.panY = y; }
	public void setPanLimits(double[] limits) { this.panLimits = limits; }
	public void addXTextLabel(double x, String text) { xTextLabels.put(x, text); }
	public String getXTextLabel(Double x) { return xTextLabels.get(x); }
}
