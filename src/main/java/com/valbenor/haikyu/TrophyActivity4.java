/*
 * Presents the fourth trophy set. Each onStart builds a TrophyAdapter over a new list, adds the 41
 * "4_"-prefixed labels from trophyList, and attaches it to the ListView list4 taken from the host
 * activity. findViews depends on onCreateView having produced the layout, which the fragment
 * lifecycle guarantees by calling onStart afterwards.
 */
package com.valbenor.haikyu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

public class TrophyActivity4 extends Fragment {
    ArrayList<String> mItems;
    TrophyAdapter mAdapter;
    ListView listView;

    final String[] trophyList = {
            "4_合計で5問正解","4_合計で10問正解","4_合計で20問正解","4_合計で30問正解","4_合計で40問正解","4_合計で50問正解",
            "4_合計で60問正解","4_合計で70問正解","4_合計で80問正解","4_合計で90問正解","4_合計で100問正解","4_合計で150問正解","4_合計で200問正解",
            "4_連続で5問正解","4_連続で10問正解","4_連続で20問正解","4_連続で30問正解","4_連続で40問正解","4_連続で50問正解",
            "4_連続で60問正解","4_連続で70問正解","4_連続で80問正解","4_連続で90問正解","4_連続で100問正解",
            "4_0～5秒以内に3回連続で正解","4_5～10秒以内に3回連続で正解","4_10～15秒以内に3回連続で正解","4_15～20秒以内に3回連続で正解","4_20～25秒以内に3回連続で正解",
            "4_0～5秒以内に5回連続で正解","4_5～10秒以内に5回連続で正解","4_10～15秒以内に5回連続で正解","4_15～20秒以内に5回連続で正解","4_20～25秒以内に5回連続で正解",
            "4_0～5秒以内に10回連続で正解","4_5～10秒以内に10回連続で正解","4_10～15秒以内に10回連続で正解","4_15～20秒以内に10回連続で正解","4_20～25秒以内に10回連続で正解",
            "4_*全クイズ制覇","4_*全メダル獲得"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activitytrophy4, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        findViews();
    }

    protected void findViews(){
        mItems = new ArrayList<String>();
        mAdapter = new TrophyAdapter(getActivity(), mItems);
        listView = (ListView)getActivity().findViewById(R.id.list4);
        for(int i=0;i<trophyList.length;i++){
            // Every label is added before the adapter is attached, so the first layout pass
            // already sees all 41 rows.
            mAdapter.add(trophyList[i]);
        }
        mAdapter.notifyDataSetChanged();
        // Setting a new adapter drops the one from any previous start; invalidateViews then
        // redraws the visible rows.
        listView.setAdapter(mAdapter);
        listView.invalidateViews();
    }
}
