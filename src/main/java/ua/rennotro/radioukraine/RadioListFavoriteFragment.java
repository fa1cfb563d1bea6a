/*
 * Shows the favorite stations in a RecyclerView, or an empty-state text when there are none. While
 * started, it listens for FILTER_UPDATE_UI, which rebuilds the list, and for
 * ACTION_UPDATE_GRID_LIST, which first switches between list and grid and then rebuilds. Each
 * rebuild makes a new RadioListAdapter and carries the scroll position across it.
 */
package ua.rennotro.radioukraine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RadioListFavoriteFragment extends Fragment {

    private static final String TAG = "+++RadioFAOVRITE_Frag";
    private Context mContext;
    private View mView;
    private TextView mEmptyTextView;
    private RecyclerView mRadioRecyclerView;
    private Parcelable recyclerViewState;
    private RecyclerView.ItemDecoration mItemDecoration;

    /**
     * Handles the two actions registered in onStart; a null or any other action is ignored.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case Preferences.FILTER_UPDATE_UI:
                    updateUI();
                    break;
                case Preferences.ACTION_UPDATE_GRID_LIST:
                    setLayoutManager();
                    updateUI();
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Context kept from attach for the database, preference and receiver calls.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_radio_list, container, false);
        mEmptyTextView = mView.findViewById(R.id.empty_view);
        mRadioRecyclerView = mView.findViewById(R.id.radio_list_recycler_view);
        // The layout manager must be set before updateUI, which reads its saved state.
        setLayoutManager();

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The same receiver is registered once per action; the single unregisterReceiver in onStop
        // removes both registrations.
        mContext.registerReceiver(mMessageReceiver, new IntentFilter(Preferences.FILTER_UPDATE_UI));
        mContext.registerReceiver(mMessageReceiver, new IntentFilter(Preferences.ACTION_UPDATE_GRID_LIST));
        // Reloads on each start so changes made while stopped appear.
        updateUI();
    }

    @Override
    public void onStop() {
        super.onStop();
        mContext.unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the scroll state when the screen is left.
        recyclerViewState = mRadioRecyclerView.getLayoutManager().onSaveInstanceState();
    }

    private void updateUI() {

        List<Radio> radios = RadioLab.get(mContext).getRadiosFavorite();
        if (!radios.isEmpty()) {
            mRadioRecyclerView.setVisibility(View.VISIBLE);
            mEmptyTextView.setVisibility(View.GONE);
            // Saved from the current layout manager just before the new adapter replaces the old
            // one, then restored, so a reload does not jump back to the top.
            recyclerViewState = mRadioRecyclerView.getLayoutManager().onSaveInstanceState();
            RadioListAdapter adapter = new RadioListAdapter(mContext, radios,
                    Preferences.FLAG_LIST_FAVORITE_RADIO, 0);
            mRadioRecyclerView.setAdapter(adapter);
            if (recyclerViewState != null) {
                mRadioRecyclerView.getLayoutManager().
                        onRestoreInstanceState(recyclerViewState);
            }
        } else {
            // With no favorites, the list is hidden and the empty text shown.
            mRadioRecyclerView.setVisibility(View.GONE);
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }

    private void setLayoutManager() {

        // Removes the previous spacing first so repeated layout switches do not stack decorations.
        if (mItemDecoration != null) {
            mRadioRecyclerView.removeItemDecoration(mItemDecoration);
        }
        int columns = Preferences.getColumnsForRadioList(mContext);

        TypedValue colorStatic = new TypedValue();

        if (columns > 1) {
            mContext.getTheme().resolveAttribute(R.attr.backgroundColorForGrid, colorStatic, true);
            mView.setBackgroundColor(colorStatic.data);

            mRadioRecyclerView.setLayoutManager(new GridLayoutManager(mContext, columns));

            // The gap shrinks as columns grow: 3 columns at density 2.0 give (8 - 3) × 2 = 10 px.
            int space = (int) ((8 - columns) * getResources().getDisplayMetrics().density);
            mItemDecoration = new SpaceGridItemDecoration(space, true);
            mRadioRecyclerView.addItemDecoration(mItemDecoration);

        } else {

            mContext.getTheme().resolveAttribute(R.attr.colorPrimary, colorStatic, true);
            mView.setBackgroundColor(colorStatic.data);
            // One column still uses a GridLayoutManager, with no spacing decoration and the
            // primary color as background.
            mRadioRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        }
    }
}
