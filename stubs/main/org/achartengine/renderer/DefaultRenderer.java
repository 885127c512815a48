// Stand-in for achartengine's DefaultRenderer: not the real SDK. Keeps the series renderers and
// settings; draws nothing.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {
	private List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	private String chartTitle = "";
	private boolean showLabels;
	private boolean showLegend = true;
	private boolean showGrid;
	private float labelsTextSize;
	private float axisTitleTextSize;
	private int labelsColor;
	private int backgroundColor;
	private boolean applyBackgroundColor;
	private boolean zoomEnabled;
	private boolean panEnabled;
	private boolean displayValues;
	private boolean fitLegend;
	private int[] margins;

	/**
	 * Unlike the library's renderer, which draws with these settings and has a getter for each,
	 * the setters from setShowLabels on only store a value that nothing here reads back.
	 */
	public void addSeriesRenderer(SimpleSeriesRenderer renderer) { renderers.add(renderer); }
	public SimpleSeriesRenderer getSeriesRendererAt(int index) { return renderers.get(index); }
	public int getSeriesRendererCount() { return renderers.size(); }
	public void setChartTitle(String title) { this.chartTitle = title; }
	public String getChartTitle() { return chartTitle; }
	public void setShowLabels(boolean show) { this.showLabels = show; }
	public void setShowLegend(boolean show) { this.showLegend = show; }
	public void setShowGrid(boolean show) { this.showGrid = show; }
	public void setLabelsTextSize(float size) { this.labelsTextSize = size; }
	public void setAxisTitleTextSize(float size) { this.axisTitleTextSize = size; }
	public void setLabelsColor(int color) { this.labelsColor = color; }
	public void setBackgroundColor(int color) { this.backgroundColor = color; }
	public void setApplyBackgroundColor(boolean apply) { this.applyBackgroundColor = apply; }
	public void setZoomEnabled(boolean enabled) { this.zoomEnabled = enabled; }
	public void setPanEnabled(boolean enabled) { this.panEnabled = enabled; }
	public void setDisplayValues(boolean display) { this.displayValues = display; }
	public void setFitLegend(boolean fit) { this.fitLegend = fit; }
	public void setMargins(int[] margins) { this.margins = margins; }
}
