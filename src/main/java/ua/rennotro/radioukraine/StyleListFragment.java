/*
 * Shows the music styles from RadioLab in a RecyclerView, one row per Style. Tapping a row saves
 * that style's id and name in Preferences, pops the top back-stack entry and adds a
 * RadioListStyleFragment to frame_in_list. The fragment and its inner holder share
 * mUpdatePosition: onClick writes it, and updateUI reads it on each later resume to redraw that
 * one row.
 */
package ua.rennotro.radioukraine;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class StyleListFragment extends Fragment {

    /**
     * Set in onAttach and passed to Preferences in onClick; it is null until the fragment is
     * attached.
     */
    private Context mContext;

    private RecyclerView mRadioRecyclerView;
    private MyAdapter mRadioAdapter;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }
    /**
     * Adapter position of the last tapped row. It starts at 0, so a resume before any tap redraws
     * row 0.
     */
    private int mUpdatePosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radio_list, container, false);
        mRadioRecyclerView = view.findViewById(R.id.radio_list_recycler_view);
        updateUI();
        mRadioRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume after onCreateView, the adapter is already set, so this takes the
        // else branch and only notifies row mUpdatePosition.
        updateUI();
    }

    private void updateUI() {
        RadioLab radioLab = RadioLab.get(getActivity());
        List<Style> styles;
        styles = radioLab.getStyles();

        // The adapter is built with the first list for each new view. Later calls only redraw the
        // tapped row and never pass it a new list from RadioLab.
        if (mRadioAdapter == null || mRadioRecyclerView.getAdapter() == null) {
            mRadioAdapter = new MyAdapter(styles);
            mRadioRecyclerView.setAdapter(mRadioAdapter);
        }else {
            mRadioAdapter.notifyItemChanged(mUpdatePosition);
        }
    }

    /**
     * The adapter is an inner class rather than a static one, so its holders can write
     * mUpdatePosition and read mRadioRecyclerView of the enclosing fragment.
     */
    public class MyAdapter
            extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
        /**
         * Keeps the list reference it was given; it is not copied here.
         */
        private List<Style> mStyles;

        public MyAdapter(List<Style> styles) {

            mStyles = styles;

        }
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater
                    .inflate(R.layout.list_item_radio_styles, parent, false);
            return new MyViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            final Style style = mStyles.get(position);
            // Stored so that onClick acts on the style bound to this row. When a recycled holder
            // is rebound, this value is replaced.
            holder.mStyle = style;
            holder.mTitle.setText(style.getStyleName());
        }

        @Override
        public int getItemCount() {
            return mStyles.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener {
            private TextView mTitle;
            private Style mStyle;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                mTitle = itemView.findViewById(R.id.style_item_radio);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Recorded before the fragment switch, so the next updateUI redraws this row.
                mUpdatePosition = mRadioRecyclerView.getChildAdapterPosition(v);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // popBackStack is queued, so it runs before the add transaction committed below,
                // and the new fragment takes the popped entry's place.
                fragmentManager.popBackStack();
                // newInstance takes no arguments, so the new fragment gets the chosen style only
                // through these two Preferences values, which are written first.
                Preferences.setStyleIdForRadioListStyleFragment(mContext, mStyle.getStyleId());
                Preferences.setStyleNameForRadioListStyleFragment(mContext, mStyle.getStyleName());
                Fragment fragment = RadioListStyleFragment.newInstance();
                // add rather than replace, with addToBackStack(null) so that Back removes only the
                // new fragment.
                fragmentManager.beginTransaction()
                        .add(R.id.frame_in_list, fragment)
                        .addToBackStack(null)
                        .commit();
            }
        }
    }
}
