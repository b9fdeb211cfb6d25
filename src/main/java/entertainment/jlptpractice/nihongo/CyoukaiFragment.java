/*
 * Fragment built on MojiGoiFragment with shikenType Cyokai. It inflates its own layout, attaches a
 * MediaPlayerControl backed by an ExoPlayerManager, and loads rows through CyoukaiAsyn while no
 * adapter exists. playPause drives the player for the tapped row, and playPauseCallback reflects
 * the player state back into that row of CyoukaiAdapter. resetTextviewScore tallies answers from
 * the adapter and sends the counts to the host activity.
 */
package entertainment.jlptpractice.nihongo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.platform.utility.Utility;

import entertainment.jlptpractice.nihongo.adapter.CyoukaiAdapter;
import entertainment.jlptpractice.nihongo.enumtype.ShikenType;
import entertainment.jlptpractice.nihongo.interfaces.OnCallbackFragment;
import entertainment.jlptpractice.nihongo.interfaces.OnPlayListener;
import entertainment.jlptpractice.nihongo.manager.ExoPlayerManager;
import entertainment.jlptpractice.nihongo.manager.MediaPlayerControl;
import entertainment.jlptpractice.nihongo.model.CyoukaiClientModel;
import entertainment.jlptpractice.nihongo.model.PlayingIndexModel;
import entertainment.jlptpractice.nihongo.taskmanager.CyoukaiAsyn;

public class CyoukaiFragment extends MojiGoiFragment implements OnPlayListener {
   /**
    * Created in onCreateView; playPause assumes it already exists.
    */
   public MediaPlayerControl mediaPlayerControl;

    public CyoukaiFragment() {
        shikenType= ShikenType.Cyokai;
    }


    @Override
    public int getLayoutId() {
        return R.layout.cyoukai_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The controls are wired to rootView, so super must inflate first. exoPlayerManager is
        // assigned and given its view before setExoPlayerManager links it to the control.
        mediaPlayerControl = new MediaPlayerControl();
        mediaPlayerControl.createControls(this.getContext(), rootView, "", 0);
        mediaPlayerControl.exoPlayerManager = new ExoPlayerManager(getContext());
        mediaPlayerControl.exoPlayerManager.createView(rootView);
        mediaPlayerControl.setExoPlayerManager();

        return rootView;
    }
    @Override
    protected synchronized void loadData() {
        // A non-null adapter means the rows are already loaded, so repeated calls return without
        // starting another task.
        if(adapter !=null) return;
        new CyoukaiAsyn(CyoukaiFragment.this).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ads held by the adapter are released after the superclass teardown.
        if (adapter != null)
            adapter.destroyAds();
    }

    @Override
    public void resetTextviewScore(int value) {
        if (adapter ==null) return;
        // kaitou counts answerable rows, seikai counts rows whose chosen option equals getAnswer,
        // and fuseikai counts rows answered otherwise. Rows with a selection of 0 or less count
        // only in kaitou. Example: three rows with selections 2, 0, 1 and answers 2, 3, 4 give 3,
        // 1, 1.
        int kaitou=0, seikai=0, fuseikai=0;
        CyoukaiClientModel item;
        for (int i = 0; i< adapter.getCount(); i++)
        {
            item= (CyoukaiClientModel) adapter.getItem(i);
            // Rows whose bangou contains れい, ignoring case, are left out of all counts.
            if(Utility.containIgnoreCase(item.getBangou() , "れい")) continue;
            if(item.getType() == CyoukaiAdapter.TYPE_ITEM ||item.getType() ==CyoukaiAdapter.TYPE_ADMOB){
                kaitou++;
                int selected =adapter.getCheckedKaitou(i);
                if(selected >0)
                {
                    if(selected == item.getAnswer())
                        seikai++;
                    else fuseikai++;
                }
            }
        }
        // Counts are delivered only when the host activity implements OnCallbackFragment, and
        // value is passed through unchanged.
        if(getLifecycleActivity() instanceof OnCallbackFragment)
        {
            ((OnCallbackFragment) getLifecycleActivity()).updateMojiGoiScore(kaitou,seikai,fuseikai,value);
        }
    }
    @Override
    public void playPause(PlayingIndexModel playingIndex) {
        try {

            CyoukaiClientModel selectedItem = (CyoukaiClientModel) adapter.getItem(playingIndex.getPosition());
            // Switching to a row whose mp3 differs from the loaded URL stops the current clip
            // first.
            if(Utility.isNotNullOrEmpty(mediaPlayerControl.getMp3Url()))
            {
                if(!selectedItem.getMp3().equals(mediaPlayerControl.getMp3Url()))
                {
                    mediaPlayerControl.onStop(true);

                }
            }
            boolean isPlaying = mediaPlayerControl.exoPlayerManager.isPlaying();
            if(!isPlaying)
            {
                if(mediaPlayerControl.exoPlayerManager.isPlaying())
                {
                    mediaPlayerControl.onStop(true);

                }
                // If a URL is still loaded, playback resumes on it. Otherwise the row's mp3 and
                // duration are loaded and play is toggled on.
                if(Utility.isNotNullOrEmpty(mediaPlayerControl.getMp3Url()))
                {
                    mediaPlayerControl.exoPlayerManager.player.setPlayWhenReady(true);
                    mediaPlayerControl.togglePlay(true);
                }
                else
                {
                    mediaPlayerControl.setMp3Url(selectedItem.getMp3(), selectedItem.getDuration());
                    mediaPlayerControl.togglePlayPause();
                }
            }
            else
            {
                    // While a clip is playing, a tap on the row toggles it to pause.
                    mediaPlayerControl.togglePlayPause();
            }


        } catch (Exception e) {
            // Failures, for example when the adapter or player is not ready, are logged and the
            // tap is ignored.
            Utility.printStackTrace(e);
        }
    }
    @Override
    public void playPauseCallback(boolean isPlaying) {
        if(adapter instanceof CyoukaiAdapter)
        {
            // An index of -1 means no row is playing, so no row view is updated.
            int selectedIndex = ((CyoukaiAdapter) adapter).playingIndex.getPosition();
            if (selectedIndex != -1)
                ((CyoukaiAdapter) adapter).updateView(selectedIndex, isPlaying);
        }
    }
}
