/*
 * Shows every station in a RecyclerView built from RadioLab.getRadios. It shares the receiver,
 * layout switching and scroll keeping of the favorites list but has no empty state.
 * FILTER_UPDATE_UI rebuilds the list; ACTION_UPDATE_GRID_LIST switches the column layout and then
 * rebuilds.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RadioListFragment extends Fragment {

    private static final String TAG = "+++RadioALL_Fragment";
    private Context mContext;
    private View mView;
    private RecyclerView mRadioRecyclerView;
    private Parcelable recyclerViewState;
    private RecyclerView.ItemDecoration mItemDecoration;

    /**
     * Reacts to the two actions registered in onStart; a null or any other action does nothing.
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

        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_radio_list, container, false);

        mRadioRecyclerView = mView.findViewById(R.id.radio_list_recycler_view);
        // Set before any updateUI, which reads the layout manager's state.
        setLayoutManager();

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // One receiver with two registrations; the single unregister in onStop drops both.
        mContext.registerReceiver(mMessageReceiver, new IntentFilter(Preferences.FILTER_UPDATE_UI));
        mContext.registerReceiver(mMessageReceiver, new IntentFilter(Preferences.ACTION_UPDATE_GRID_LIST));
        // Rebuilds on every start, so changes made on other screens are shown.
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
        // Stores the scroll state when the screen is left.
        recyclerViewState = mRadioRecyclerView.getLayoutManager().onSaveInstanceState();
    }

    private void updateUI() {

        List<Radio> radios = RadioLab.get(mContext).getRadios();
        // Scroll state is taken before the adapter is replaced and restored after, keeping the
        // position across reloads.
        recyclerViewState = mRadioRecyclerView.getLayoutManager().onSaveInstanceState();
        // Marks the rows as the all-stations list; style id 0 is passed since this list is not
        // filtered by style.
        RadioListAdapter adapter = new RadioListAdapter(mContext, radios,
                Preferences.FLAG_LIST_ALL_RADIO, 0);
        mRadioRecyclerView.setAdapter(adapter);
        if (recyclerViewState != null) {
            mRadioRecyclerView.getLayoutManager().
                    onRestoreInstanceState(recyclerViewState);
        }
    }

    private void setLayoutManager() {

        // The old decoration is removed first so switching layouts does not add spacing twice.
        if (mItemDecoration != null) {
            mRadioRecyclerView.removeItemDecoration(mItemDecoration);
        }
        int columns = Preferences.getColumnsForRadioList(mContext);

        TypedValue colorStatic = new TypedValue();

        if (columns > 1) {
            mContext.getTheme().resolveAttribute(R.attr.backgroundColorForGrid, colorStatic, true);
            mView.setBackgroundColor(colorStatic.data);

            mRadioRecyclerView.setLayoutManager(new GridLayoutManager(mContext, columns));

            // Spacing in pixels from (8 - columns) dp, truncated to int; e.g. 2 columns at density
            // 3.0 give 18 px.
            int space = (int) ((8 - columns) * getResources().getDisplayMetrics().density);
            mItemDecoration = new SpaceGridItemDecoration(space, true);
            mRadioRecyclerView.addItemDecoration(mItemDecoration);

        } else {

            mContext.getTheme().resolveAttribute(R.attr.colorPrimary, colorStatic, true);
            mView.setBackgroundColor(colorStatic.data);

            // A single column also uses GridLayoutManager, without spacing, on the primary color.
            mRadioRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
        }

    }
}
