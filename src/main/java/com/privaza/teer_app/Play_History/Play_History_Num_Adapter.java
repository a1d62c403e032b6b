/*
 * Shows heading strings in box1 cells. The cell at position 10 hides both its text views, so an
 * 11-wide grid shows headings 0 to 9 over the number columns and leaves the sum column blank.
 */
package com.privaza.teer_app.Play_History;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privaza.teer_app.R;

import java.util.ArrayList;

public class Play_History_Num_Adapter extends RecyclerView.Adapter<Play_History_Num_Adapter.MyViewHolder> {
    private LayoutInflater layoutInflater;
    Context context;
    ArrayList<String> list = new ArrayList<>();

    public Play_History_Num_Adapter(ArrayList<String> list, Context context) {
        this.context = context;
        this.list = list;
        // The inflater is built once from the given context and used for every cell.
        this.layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.box1, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // With the lists of "0" to "10", position 10 is the heading "10", and it is hidden rather
        // than shown. Positions past 10 would show their text.
        if (position == 10) {
            holder.b_no.setVisibility(View.GONE);
            holder.b_value.setVisibility(View.GONE);
        } else {
            holder.b_no.setText(list.get(position));
        }
    }

    @Override
    public int getItemCount() {

        return list.size();

    }

    /**
     * A type per position keeps the hidden cell's holder from being reused at another position.
     */
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView b_no, b_value;

        public MyViewHolder(View itemView) {
            super(itemView);
            b_no = itemView.findViewById(R.id.num);
            b_value = itemView.findViewById(R.id.num_value);

        }
    }
}
