// Stand-in for achartengine's GraphicalView: not the real SDK. A plain View that draws nothing and
// keeps the data set and renderer the chart was built from.
package org.achartengine;

import org.achartengine.renderer.DefaultRenderer;

import android.content.Context;
import android.view.View;

public class GraphicalView extends View {
	private Object dataset;
	private DefaultRenderer renderer;

	public GraphicalView(Context context, Object dataset, DefaultRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
	}

	public Object getDataset() {
		return dataset;
	}

	public DefaultRenderer getRenderer() {
		return renderer;
	}
}
