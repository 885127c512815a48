/*
 * Shows a list of demand records fetched by status and opens a shop-list screen when a row is
 * tapped. A caller invokes search, which starts a DemandSearchTask. Its before hook empties any
 * current adapter, and its after hook either toasts that nothing was found or sizes the list to
 * the screen and binds a fresh MyAdapter. The adapter field is shared state that each finished
 * search replaces, and that isAdapterEmpty and setAdapterNull let callers test and reset.
 */
package com.valvalio.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvalio.data.CommConstant;
import com.valvalio.mapp.HttpAsyncTask;
import com.valvalio.pulltorefresh.library.PullToRefreshBase;
import com.valvalio.pulltorefresh.library.PullToRefreshListView;
import com.valvalio.shwsc.R;
import com.valvalio.ui.demand.DemandShopListActivity;
import com.valvalio.util.Helper;
import com.valvalio.util.ToastUtil;
import com.calvaria.mapp.model.req.Ybm9039Request;
import com.calvaria.mapp.model.rsp.Ybm9039Response;

import java.util.ArrayList;
import java.util.List;

public class DemandListFragment extends CommFragment {
    private PullToRefreshListView mListView;

    /**
     * Null until a search finishes, and again after setAdapterNull; every finished search assigns
     * a new instance, even for an empty result.
     */
    private MyAdapter mAdapter;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_demand_list, null);
        initListView(view);
        return view;
    }

    @SuppressWarnings("deprecation")
	private void initListView(View view) {
        mListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_listview);
        // A ColorDrawable of 0 is fully transparent, which hides the default press highlight on
        // rows.
        mListView.getRefreshableView().setSelector(new ColorDrawable(0));
        // Pull-to-refresh is turned off, so new rows come from calls to search rather than from a
        // pull gesture.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The record is read back from whatever adapter the list currently holds, so this
                // relies on it being a MyAdapter of RequestInfo items.
                Ybm9039Response.RequestInfo data = (Ybm9039Response.RequestInfo) arg0.getAdapter().getItem(arg2);
                // A record whose request status is "1" opens the shop list with status "1"; any
                // other status, including null, opens it with "2".
                if ("1".equals(data.getReqstatus())) {
                    Intent intent = new Intent(getActivity(), DemandShopListActivity.class);
                    intent.putExtra("id", data.getReqid());
                    intent.putExtra("status", "1");
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(getActivity(), DemandShopListActivity.class);
                    intent.putExtra("id", data.getReqid());
                    intent.putExtra("status", "2");
                    startActivity(intent);

                }
            }
        });
    }

    /**
     * The status string goes into the request unchanged; for any value other than "1" the header
     * text view is first reset to its status label. getView is read here, so this must run after
     * onCreateView has returned a view.
     */
    public void search(String status) {
        if (!"1".equals(status)) {
            TextView textView = (TextView) this.getView().findViewById(R.id.textview);
            textView.setText("状态");
        }

        new DemandSearchTask(new Ybm9039Response(), getActivity()).go(status);
    }

    private class DemandSearchTask extends HttpAsyncTask<Ybm9039Response> {

        public DemandSearchTask(Ybm9039Response t, Context c) {
            super(t, c);
        }

        protected void before() {
            super.before();
            if (mAdapter != null) {
                // Clearing the old rows before the request leaves the list empty while the new
                // results load.
                mAdapter.clean();
            }
        }

        @Override
        protected void after(Ybm9039Response parsedResponse) {
            List<Ybm9039Response.RequestInfo> list = parsedResponse.getReqlist();
            if (list == null || list.isEmpty()) {
            	ToastUtil.show(R.string.toast_search_none);
            	
                // An empty result only replaces the field; the list view keeps the adapter it
                // already had, which before() has emptied.
                mAdapter = new MyAdapter(null);
            } else {
            	int[] loc = new int[2];
            	mListView.getLocationOnScreen(loc);
            	// Height is the screen height minus the list's top edge on screen minus 10 pixels,
            	// so the list fills the rest of the screen; for example, a 1920-pixel screen with
            	// the list at y=300 gives 1610.
            	mListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels - loc[1] - 10));
            	
                mAdapter = new MyAdapter(list);
            	mListView.setAdapter(mAdapter);
            }
        }

        public void go(String status) {
            Ybm9039Request request = new Ybm9039Request();
            request.setStatus(status);
            execute(request, "ybm9039");
        }
    }

    private class MyAdapter extends BaseAdapter {
        private List<Ybm9039Response.RequestInfo> mData;

        /**
         * A null list becomes an empty one, so getCount, getItem and clean never deal with null; a
         * non-null list is kept by reference.
         */
        public MyAdapter(List<Ybm9039Response.RequestInfo> data) {
            if (data == null) {
                mData = new ArrayList<Ybm9039Response.RequestInfo>();
            } else {
                mData = data;
            }
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the holder stored in their tag instead of looking up the four
            // text views again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_demand_list_item, null);
                holder.text1 = (TextView) convertView.findViewById(R.id.textview1);
                holder.text2 = (TextView) convertView.findViewById(R.id.textview2);
                holder.text3 = (TextView) convertView.findViewById(R.id.textview3);
                holder.text4 = (TextView) convertView.findViewById(R.id.textview4);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Ybm9039Response.RequestInfo data = mData.get(position);
            holder.text1.setText(data.getCreatedate());
            holder.text2.setText(data.getVechiletype());

            // Rows with status "1" show the remaining time by parsing residuetime as an int and
            // passing it to Helper.sec2Time; a non-numeric value makes parseInt throw
            // NumberFormatException. Other statuses show the label from
            // CommConstant.getDemandStatus.
            if ("1".equals(data.getReqstatus())) {
                holder.text3.setText(Helper.sec2Time(Integer.parseInt(data.getResiduetime())));
            } else {
                holder.text3.setText(CommConstant.getDemandStatus(data.getReqstatus()));
            }
            holder.text4.setText(data.getRenshops());

            return convertView;
        }

        /**
         * Empties the backing list in place and tells the list view to redraw; when the adapter
         * was built from a response list, that same list is emptied.
         */
        public void clean() {
            mData.clear();
            this.notifyDataSetChanged();
        }

        private class ViewHolder {
            TextView text1;
            TextView text2;
            TextView text3;
            TextView text4;
        }
    }
    
    /**
     * Reports whether a search has finished since creation or since the last setAdapterNull, not
     * whether the list has rows, because an empty result still leaves a non-null adapter.
     */
    public boolean isAdapterEmpty() {
    	return mAdapter == null;
    }
    
    public void setAdapterNull() {
    	mAdapter = null;
    }
}
