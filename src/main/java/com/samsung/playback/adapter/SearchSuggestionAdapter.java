/*
 * Lists search suggestions, one text row per ResultItem showing its header. A tap passes that
 * header string to SearchSuggestionCallBack. A null list yields no rows.
 */
package com.samsung.playback.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.playback.R;
import com.samsung.playback.adapter.holder.SuggestionHolder;
import com.samsung.playback.model.ResultItem;

import java.util.List;

public class SearchSuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    private List<ResultItem> mResultItemArrayList;
    private SearchSuggestionCallBack mCallBack;

    public SearchSuggestionAdapter(Activity activity, List<ResultItem> resultItems, SearchSuggestionCallBack searchSuggestionCallBack) {
        mActivity = activity;
        mResultItemArrayList = resultItems;
        mCallBack = searchSuggestionCallBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SuggestionHolder(mActivity.getLayoutInflater().inflate(R.layout.item_search_suggestion, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SuggestionHolder viewHolder = (SuggestionHolder) holder;
        // Captured as final so the click reports the item bound here, not one looked up later by
        // position.
        final ResultItem currentItem = mResultItemArrayList.get(i);
        viewHolder.txtPredict.setText(currentItem.getHeader());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onItemSuggestionClickListener(v, currentItem.getHeader());

            }
        });
    }

    @Override
    public int getItemCount() {
        return mResultItemArrayList == null ? 0 : mResultItemArrayList.size();
    }

    /**
     * Receives the tapped view and the suggestion's header text.
     */
    public interface SearchSuggestionCallBack {
        void onItemSuggestionClickListener(View view, String text);
    }
}
