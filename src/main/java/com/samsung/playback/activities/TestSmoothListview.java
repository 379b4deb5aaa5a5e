/*
 * Demonstrates a ListView with spacer header and footer rows, thirty numbered rows and smooth
 * scrolling of a tapped row to the top. onCreate inflates the placeholders and attaches them
 * before setting the Adapter. It then slides the whole list down by the gap between two dimension
 * resources. Adapter reuses recycled rows through a ViewHolder stored in each row's tag.
 */
package com.samsung.playback.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.samsung.playback.R;
import com.samsung.playback.view.ComfordTextView;

/**
 * Test ListView
 */
public class TestSmoothListview extends AppCompatActivity {
    private ListView listView;
    private View viewHeaderPlaceHolder;
    private View viewFooterPlaceHolder;
    private ImageView player;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_smooth_listview);

        listView = findViewById(R.id.listView);
        player = findViewById(R.id.player);

        final int desHeight = getResources().getDimensionPixelOffset(R.dimen.header_des_height);
        final int playerHeight = getResources().getDimensionPixelOffset(R.dimen.half_button_height);
        // Gap the list is shifted by: for example, a 300 px description height and a 100 px player
        // height give 200 px, and a taller player makes it negative so the list moves up.
        final int distance = desHeight - playerHeight;

        viewHeaderPlaceHolder = getLayoutInflater().inflate(R.layout.view_header_placeholder, listView, false);
        viewFooterPlaceHolder = getLayoutInflater().inflate(R.layout.view_footer_placeholder, listView, false);

        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Header and footer are added before setAdapter, which older ListView versions require.
        // Each shifts adapter rows down by one position.
        listView.addHeaderView(viewHeaderPlaceHolder);
        listView.addFooterView(viewFooterPlaceHolder);
        listView.setAdapter(new Adapter(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int des = getResources().getDimensionPixelOffset(R.dimen.item_playlist);
                int play = player.getHeight();

                // position counts the header row, and smoothScrollToPositionFromTop uses the same
                // numbering, so the tapped row lands at offset 0 from the top over 200 ms.
                listView.smoothScrollToPositionFromTop(position, 0, 200);
            }
        });

        // No duration is set, so the slide runs for the default animation duration at a constant
        // rate from the LinearInterpolator.
        listView.animate().translationY(distance).setInterpolator(new LinearInterpolator());
    }

    class Adapter extends BaseAdapter {
        private final LayoutInflater layoutInflater;

        public Adapter(Context context) {
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Fixed row count; getItem returns null and getItemId returns 0 for every row, so rows
            // carry only their position.
            return 30;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView;
            ViewHolder holder;

            // A null convertView means no recycled row is available, so a new row is inflated and
            // its holder saved as the tag. Otherwise the recycled row's holder is read back,
            // skipping another findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                rowView = layoutInflater.inflate(R.layout.item_list_playlist, parent, false);
                holder.txtTitle = rowView.findViewById(R.id.txt_title);
                rowView.setTag(holder);
            } else {
                rowView = convertView;
                holder = (ViewHolder) rowView.getTag();
            }

            holder.txtTitle.setText("Position: " + position);

            return rowView;
        }

        public class ViewHolder {
            private TextView txtTitle;
        }
    }
}
