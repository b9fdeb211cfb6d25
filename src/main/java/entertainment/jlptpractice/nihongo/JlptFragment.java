/*
 * Fragment listing kyu categories. It inflates jlpt_fragment and sets up a banner, a list, a
 * progress bar, an empty-data text and swipe-to-refresh. Data comes through CatagoryAsyn or, once
 * the activity's navigation menu is loaded, through JlptAsyn. A null adapter marks the list as
 * needing a load, and both refresh and updateNKyuList reset it to null. Loading starts at view
 * creation when this fragment's ID matches the activity's selected index, or later when the
 * fragment becomes visible; tapping an entry opens ShikenActivity with the kyu id and its name.
 */
package entertainment.jlptpractice.nihongo;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import entertainment.jlptpractice.nihongo.adapter.JlptAdapter;
import entertainment.jlptpractice.nihongo.enumtype.KyuType;
import entertainment.jlptpractice.nihongo.interfaces.OnJpltFragmentCallback;
import entertainment.jlptpractice.nihongo.interfaces.OnNKyuListenner;
import entertainment.jlptpractice.nihongo.interfaces.OnUpdateFrgListenner;
import entertainment.jlptpractice.nihongo.model.KyuListModel;
import entertainment.jlptpractice.nihongo.taskmanager.CatagoryAsyn;
import entertainment.jlptpractice.nihongo.taskmanager.JlptAsyn;

public class JlptFragment extends FragmentBase implements OnNKyuListenner, OnUpdateFrgListenner {
    public ListView lvGoi ;
     public KyuType kyu;
    public TextView tvNoData;
    public JlptAdapter adapter;
    public ProgressBar pbWaiting;
    private boolean isPortrait;
    public JlptFragment() {
        // Required empty public constructor
    }
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Only RensyuFragment instances run the superclass setup, which creates the native ads
            // manager; its returned view is discarded in favor of jlpt_fragment.
            if(this instanceof RensyuFragment)
                super.onCreateView(  inflater,   container,   savedInstanceState);
            View view = inflater.inflate(R.layout.jlpt_fragment, container, false);
            initializeAdmob(view);
            initializeControls(view);
            isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

            // The arguments must hold a KyuType under FRAGMENT_ACTIVE_ID and an int under
            // FRAGMENT_ID; without arguments this throws.
            kyu = (KyuType) getArguments().get("FRAGMENT_ACTIVE_ID");
            int fragmentID = getArguments().getInt("FRAGMENT_ID");
            if (this.getLifecycleActivity() instanceof OnJpltFragmentCallback) {
                OnJpltFragmentCallback mainActivity = ((OnJpltFragmentCallback) this.getLifecycleActivity());
                // Only the fragment currently selected in the activity loads at creation; the
                // others wait for setUserVisibleHint.
                if (fragmentID == mainActivity.getSelectedFragmentIndex()) {
                   activeItemIndex = -1;

                    loadData();
                }
            }

            return view;
        }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Nothing is loaded when an adapter already exists or the fragment has no context.
        if (isVisibleToUser && adapter ==null) {
            if(getContext() !=null) {

                    if(this.getLifecycleActivity() instanceof OnJpltFragmentCallback)
                    {
                        OnJpltFragmentCallback mainActivity = ((OnJpltFragmentCallback)this. getLifecycleActivity());
                        // With the navigation menu loaded, the list is rebuilt through JlptAsyn,
                        // which does not go through loadData's adapter check.
                        if(mainActivity.isLoadedNavigationMenu()){
                            reLoadNKyuType();
                        }else
                            loadData();
                    }else
                        loadData();


            }
        }
    }
        private void initializeControls(View view) {
            pbWaiting = view.findViewById(R.id.progressBar_goi_wating);
            pbWaiting.setVisibility(View.GONE);

            lvGoi = view.findViewById(R.id.listview_goi);


            tvNoData = view.findViewById(R.id.textview_no_data);
            tvNoData.setVisibility(View.GONE);
            swipeContainer = view.findViewById(R.id.swipeContainer);
                // Setup refresh listener which triggers new data loading
                swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refresh clears and drops the adapter so loadData's guard passes. The spinner
                    // is then stopped at once, because the task runs asynchronously.
                    if( adapter != null)
                        adapter.clearData();
                    adapter  =null;
                    loadData();
                    swipeContainer.setRefreshing(false);

                }
            });

            setColorSwipeRefresh();
            // Starts out unloaded so the first loadData call goes ahead.
            adapter = null;

        }

    protected synchronized void loadData() {
        // Synchronized on this fragment; a non-null adapter means data is present, so no task is
        // started.
        if (adapter != null) return;
        new CatagoryAsyn(JlptFragment.this).execute();
    }

    @Override
            public void onNKyuClick(int position, int kyuId) {
                Intent intent = new Intent(getLifecycleActivity(), ShikenActivity.class);
                // The kyu name is passed under the DETAIL_PROGRAM_URL key.
                intent.putExtra("CHANNEL_ID_INTENT", kyuId);
                intent.putExtra("DETAIL_PROGRAM_URL", getNKyuName(position, kyuId));
                startActivity(intent);
            }
            public String getNKyuName(int position, int kyuId) {
                // Each adapter row is an array of KyuListModel, and the first entry with a
                // matching id gives the name. Example: a row holding ids 5 and 6 with kyuId 6
                // returns the second entry's name, and no match returns an empty string.
                KyuListModel[] data = (KyuListModel[]) adapter.getItem(position);
                for (KyuListModel obj : data)
                    if (obj.getId() == kyuId)
                        return obj.getKyuListName();

                return "";
            }
    @Override
    public void updateNKyuList(KyuType kyu)
    {

        // Only stores the new kyu and drops the adapter; the list is rebuilt on the next load, not
        // here.
        this.kyu =kyu;
        if( adapter != null)
            adapter.clearData();
        adapter  =null;
    }
    /**
     * Reloads the kyu list.
     */
    @Override
    public void reLoadNKyuType()
    {
        new JlptAsyn(JlptFragment.this).execute();
    }
}
