/*
 * Fragment that builds a vertical RecyclerView and requests the voice user list each time its view
 * is created. On success it replaces the adapter's data and refreshes the list. A failure leaves
 * whatever the list already shows.
 */
package com.app.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.R;
import com.app.api.RequestManager;
import com.app.model.VideoGirlUser;
import com.app.model.response.GetVideoGirlUserResponse;
import com.app.ui.activity.HomeActivity;
import com.app.ui.adapter.OnLineVoiceFragmentAdapter;
import com.yy.ui.fragment.MyFragment;
import com.yy.util.http.ResponseCallback;

import java.util.ArrayList;

/**
 * The "附近语音" page of the 附近 tab (shown only when the config turns voice on): the users with a
 * voice introduction (GetVideoGirlUserResponse), shown by OnLineVoiceFragmentAdapter, which plays
 * and invites.
 */
public class OnLineVoiceFragment extends MyFragment implements ResponseCallback {

	/**
	 * Created in onCreateView; null until then, which onSuccess checks.
	 */
	private OnLineVoiceFragmentAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RecyclerView list = (RecyclerView) inflater.inflate(R.layout.online_voice_fragment_layout, container, false);
		list.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The host activity must be a HomeActivity; any other host fails on this cast.
		adapter = new OnLineVoiceFragmentAdapter((HomeActivity) getActivity(), getActivity().getSupportFragmentManager());
		list.setAdapter(adapter);
		// A new request goes out each time the view is recreated, for example when the fragment
		// returns from the back stack.
		RequestManager.getInstance().request(GetVideoGirlUserResponse.class, this);
		return list;
	}

	@Override
	public void onResponeStart(String apiName) {
	}

	@Override
	public void onLoading(String apiName, long total, long current) {
	}

	@Override
	public void onSuccess(String apiName, Object response) {
		if (response instanceof GetVideoGirlUserResponse && adapter != null) {
			ArrayList<VideoGirlUser> users = ((GetVideoGirlUserResponse) response).getListUser();
			// A reply without a list empties the adapter rather than keeping the old users.
			adapter.setData(users != null ? users : new ArrayList<VideoGirlUser>());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onFailure(String apiName, Throwable error, int code, String msg) {
	}
}
