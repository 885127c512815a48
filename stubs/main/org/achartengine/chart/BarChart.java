// Stand-in for achartengine's BarChart: not the real SDK. Only the bar type enum is used.
package org.achartengine.chart;

public class BarChart {
	public enum Type {
		DEFAULT, STACKED
	}
}
