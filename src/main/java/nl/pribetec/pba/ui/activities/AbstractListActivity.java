/*
 * Implements paged list loading. Subclasses create the list and adapter in initList, start a
 * request in doCallWs, and consume each page in doAfterCallWs. Scrolling to the end adds a loading
 * footer and requests the next page, while the loading flag blocks overlapping requests.
 */
package nl.pribetec.pba.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import nl.pribetec.pba.R;
import nl.pribetec.pba.controller.WsCallBack;
import nl.pribetec.pba.controller.WsResponse;

public abstract class AbstractListActivity extends AbstractActivity implements
		WsCallBack {

	protected static final int PAGESIZE = 10;
	protected ListView listView;
	protected View footerView;
	protected boolean loading = false;
	protected BaseAdapter adapter;
	protected int totalItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initList must assign listView and adapter, because the lines that follow use both.
		initList();

		final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		footerView = inflater
				.inflate(R.layout.layout_footer, null, false);
		// The footer is added before setAdapter, which older Android versions require.
		listView.addFooterView(footerView, null, false);

		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (load(firstVisibleItem, visibleItemCount, totalItemCount)) {
					loading = true;
					listView.addFooterView(footerView, null, false);
					callWs();
				}
			}
		});

		listView.setAdapter(adapter);
		callWs();
	}

	protected boolean load(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Example: with PAGESIZE 10, totalItems 25 and a list count of 10, there are more rows. A
		// load starts only if the last child is also fully visible and no request is running.
		boolean lastItem = (firstVisibleItem + visibleItemCount == totalItemCount && listView
				.getChildAt(visibleItemCount - 1) != null)
				&& listView.getChildAt(visibleItemCount - 1).getBottom() <= listView
						.getHeight();
		boolean moreRows = (listView.getCount() < totalItems && listView
				.getCount() >= PAGESIZE);
		return (moreRows && lastItem && !loading);
	}

	protected void callWs() {
		doCallWs();
	}

	protected abstract void doCallWs();

	@Override
	public void onError(WsResponse response) {
		super.handleWsError(response);
		// On error the footer is only hidden, not removed, and the flag is cleared so scrolling
		// can retry.
		footerView.setVisibility(View.INVISIBLE);
		loading = false;
	}

	@Override
	public void onSuccessful(WsResponse response) {
		listView.removeFooterView(footerView);
		loading = false;

		Object result = response.getEntity();

		doAfterCallWs(result);
	}

	protected abstract void doAfterCallWs(Object result);

	protected abstract void initList();

}
