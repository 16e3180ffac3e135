/*
 * Shows a banner ad inside a fragment. onCreateView inflates the fragment layout, finds the ad
 * view and loads a default ad request into it. onDestroyView destroys that same ad view before the
 * fragment's views are torn down.
 */
package com.evviza.saturday.evogamepadtester;

import android.os.Bundle;
import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AdmobFragment extends Fragment
{
    private AdView mAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View socialView = inflater.inflate(R.layout.fragment_admob, container, false);
        mAdView = socialView.findViewById(R.id.adMob);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        return socialView;
    }

    @Override
    public void onDestroyView()
    {
        // mAdView is assigned only in onCreateView, so this depends on that call having run first.
        mAdView.destroy();
        super.onDestroyView();
    }
}
