/*
 * Shows the radios of one chosen style as a list or grid inside the host activity, hiding the
 * activity's own containers on creation and showing them again on destroy. The style id, title,
 * sort order and column count all come from Preferences. The popup menu writes a new sort order or
 * column count and broadcasts an action. The receiver, registered from onStart to onStop, answers
 * by rebuilding the adapter in updateUI, and for a layout change it first swaps the layout manager
 * in setLayoutManager.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RadioListStyleFragment extends Fragment {
    private Context mContext;
    private RecyclerView mRadioRecyclerView;
    private View mView;
    /**
     * Kept so setLayoutManager can remove the previous spacing before adding a new one; without
     * that, each grid change would stack another decoration.
     */
    private RecyclerView.ItemDecoration mItemDecoration;
    /**
     * Held so onDestroy can dismiss a popup that is still showing when the fragment goes away.
     */
    private PopupMenu mPopupMenu;
    /**
     * Layout manager state saved in onPause and again at the start of each updateUI, used to keep
     * the scroll position across adapter swaps.
     */
    private Parcelable recyclerViewState;

    /**
     * Passes an empty argument bundle; the style to show is read from Preferences, not from
     * arguments.
     */
    public static RadioListStyleFragment newInstance() {
        Bundle args = new Bundle();

        RadioListStyleFragment fragment = new RadioListStyleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Not attached here: the fragment manager adds the returned view to the container itself.
        mView = inflater.inflate(R.layout.fragment_radio_list, container, false);

        // Only one of the two host containers is hidden, and the coordinator takes precedence when
        // both exist; onDestroy makes the same choice when it shows them again.
        if (getActivity().findViewById(R.id.coordinator) != null) {
            getActivity().findViewById(R.id.coordinator).setVisibility(View.GONE);
        } else if (getActivity().findViewById(R.id.tab_and_pager) != null) {
            getActivity().findViewById(R.id.tab_and_pager).setVisibility(View.GONE);
        }
        getActivity().findViewById(R.id.top_of_styles).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.frame_in_list).setVisibility(View.VISIBLE);

        mRadioRecyclerView = mView.findViewById(R.id.radio_list_recycler_view);
        // Must follow the assignment of mView and the recycler view, because setLayoutManager sets
        // the background on mView and the manager on the recycler.
        setLayoutManager();

        TextView textView = getActivity().findViewById(R.id.styles_title);
        textView.setText(Preferences.getStyleNameForRadioListStyleFragment(mContext));

        ImageView back = getActivity().findViewById(R.id.styles_button_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        final ImageView mButtonMenuPopup;
        mButtonMenuPopup = getActivity().findViewById(R.id.button_menu_popup_in_style_list);
        mButtonMenuPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new popup is built on every click and stored in the field, so onDestroy
                // dismisses only the latest one.
                mPopupMenu = new PopupMenu(mContext, mButtonMenuPopup);
                MenuInflater menuInflater = mPopupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.menu_for_styles, mPopupMenu.getMenu());

                mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The three sort items differ only in the SORT_BY entry they store; each
                        // then broadcasts FILTER_UPDATE_UI so the receiver here rebuilds the list
                        // in the new order.
                        switch (item.getItemId()) {
                            case R.id.menu_item_sort_by_name_az:
                                Preferences.setSorting(mContext, Preferences.SORT_BY[0]);
                                mContext.sendBroadcast(new Intent(Preferences.FILTER_UPDATE_UI));
                                return true;
                            case R.id.menu_item_sort_by_name_za:
                                Preferences.setSorting(mContext, Preferences.SORT_BY[1]);
                                mContext.sendBroadcast(new Intent(Preferences.FILTER_UPDATE_UI));
                                return true;
                            case R.id.menu_item_sort_by_rating:
                                Preferences.setSorting(mContext, Preferences.SORT_BY[2]);
                                mContext.sendBroadcast(new Intent(Preferences.FILTER_UPDATE_UI));
                                return true;
                            case R.id.menu_item_show_as_list:
                                // Single-column mode is stored directly and announced with
                                // ACTION_UPDATE_GRID_LIST, so the receiver swaps the layout
                                // manager before rebuilding.
                                Preferences.setColumnsForRadioList(mContext, 1);
                                mContext.sendBroadcast(new Intent(Preferences.ACTION_UPDATE_GRID_LIST));
                                return true;
                            case R.id.menu_item_show_as_grid:
                                // Grid mode needs a column count, so a dialog is shown instead of
                                // writing a preference here.
                                FragmentManager fragmentManager =
                                        getActivity().getSupportFragmentManager();
                                GridColumnDialogFragment columndialog =
                                        GridColumnDialogFragment.newInstance();
                                columndialog.show(fragmentManager, RadioListActivity.DIALOG_GRID_COLUMNS);
                                return true;
                            default:
                                break;
                        }
                        return true;
                    }
                });
                mPopupMenu.show();
            }
        });

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // One receiver takes both actions; the single unregisterReceiver call in onStop removes it
        // for both filters.
        mContext.registerReceiver(mMessageReceiver,
                new IntentFilter(Preferences.FILTER_UPDATE_UI));
        mContext.registerReceiver(mMessageReceiver,
                new IntentFilter(Preferences.ACTION_UPDATE_GRID_LIST));

        // Refreshes once on start, because broadcasts sent while the fragment was stopped were not
        // received.
        updateUI();
    }

    // Paired with onStart, so the list is not rebuilt while the fragment is stopped.
    @Override
    public void onStop() {
        super.onStop();
        mContext.unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the visibility changes made in onCreateView, so the host activity shows its
        // normal content again.
        if (getActivity().findViewById(R.id.coordinator) != null) {
            getActivity().findViewById(R.id.coordinator).setVisibility(View.VISIBLE);
        } else if (getActivity().findViewById(R.id.tab_and_pager) != null) {
            getActivity().findViewById(R.id.tab_and_pager).setVisibility(View.VISIBLE);
        }
        getActivity().findViewById(R.id.top_of_styles).setVisibility(View.GONE);
        getActivity().findViewById(R.id.frame_in_list).setVisibility(View.GONE);

        if(mPopupMenu!=null) {
            mPopupMenu.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captures the scroll position when the fragment leaves the foreground.
        recyclerViewState = mRadioRecyclerView.getLayoutManager().onSaveInstanceState();
    }

    /**
     * A layout change must reset the manager before updateUI, so the new adapter is laid out with
     * the chosen column count.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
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
        }
    };

    /**
     * Rebuilds the list on every call: reads the current style id, fetches its radios from
     * RadioLab and sets a new adapter.
     */
    private void updateUI() {

        int id = Preferences.getStyleIdForRadioListStyleFragment(mContext);
        List<Radio> radios = RadioLab.get(mContext).getRadiosOfStyle(id);

        // Read before the adapter swap so it can be applied again after it.
        recyclerViewState = mRadioRecyclerView.getLayoutManager().onSaveInstanceState();

        RadioListAdapter adapter = new RadioListAdapter(mContext, radios,
                Preferences.FLAG_LIST_GENRES_RADIO, id);
        mRadioRecyclerView.setAdapter(adapter);

        if(recyclerViewState != null){
            mRadioRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
        }
    }
    /**
     * Picks the layout from the stored column count. Above 1 it uses a grid with spacing and the
     * grid background; otherwise it uses one column with the theme's primary color, and zero or
     * negative counts also take that branch.
     */
    private void setLayoutManager(){
        int columns;
        if(mItemDecoration!=null){
            mRadioRecyclerView.removeItemDecoration(mItemDecoration);
        }

        columns = Preferences.getColumnsForRadioList(mContext);

        TypedValue typedValue = new TypedValue();
        if (columns > 1) {

            mContext.getTheme().resolveAttribute(R.attr.backgroundColorForGrid, typedValue, true);
            mView.setBackgroundColor(typedValue.data);
            mRadioRecyclerView.setLayoutManager(
                    new GridLayoutManager(mContext, columns));

            // More columns leave less space between the grid cells
            int space = (int) ((8 - columns) * getResources().getDisplayMetrics().density);
            // For the spacing computed above, 3 columns at density 2.0 give (8 - 3) * 2 = 10 px,
            // and 7 columns give 1 * 2 = 2 px.
            mItemDecoration = new SpaceGridItemDecoration(space, true);
            mRadioRecyclerView.addItemDecoration(mItemDecoration);
        } else {

            // No item decoration is added here, because the one removed above is the only one this
            // method adds.
            mContext.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            mView.setBackgroundColor(typedValue.data);
            mRadioRecyclerView.setLayoutManager(
                    new GridLayoutManager(mContext, 1));
        }
    }
}
