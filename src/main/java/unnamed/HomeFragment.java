/*
 * Inflates the Home tab and binds its list view to Start.appList through an adapter that shows
 * each entry's name in a built-in one-line row. The list view sits in a static field so code
 * outside the fragment, such as the tests, can read its adapter. That field stays null until
 * onCreateView has run.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import lorlevik.magicbrush.repicphotolab.shutteringeffect.R;
import lorlevik.magicbrush.repicphotolab.shutteringeffect.ads.Start;

/**
 * Home tab of the start screen: the list of recommended apps.
 */
public class HomeFragment extends Fragment {

	public static ListView appListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		appListView = (ListView) view.findViewById(R.id.app_list);
		appListView.setAdapter(new AppListAdapter(Start.appList, getActivity()));
		return view;
	}

	/**
	 * One row an app, showing its name.
	 */
	public static class AppListAdapter extends ArrayAdapter<AppEntry> {

		public AppListAdapter(ArrayList<AppEntry> appList, Context context) {
			super(context, android.R.layout.simple_list_item_1, appList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The base adapter inflates or reuses the plain text row, and only its text is set
			// here, because AppEntry has no toString of its own.
			TextView row = (TextView) super.getView(position, convertView, parent);
			row.setText(getItem(position).getAppName());
			return row;
		}
	}
}
