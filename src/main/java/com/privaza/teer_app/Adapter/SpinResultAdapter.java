/*
 * Shows result rows from three parallel string lists, placed in three columns: date and time, came
 * or predicted, and result. Each value is rendered as HTML. The row layout's fourth column is
 * hidden. The row count comes from the result list, so the other two lists must have at least as
 * many entries.
 */
package com.privaza.teer_app.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privaza.teer_app.R;

import java.util.List;

public class SpinResultAdapter  extends RecyclerView.Adapter<SpinResultAdapter.MyViewHolder>{

    List<String> date_time;
    List<String> came_predicted;
    List<String> result;
    Context context;

    public SpinResultAdapter(List<String> date_time, List<String> came_predicted, List<String> result, Context context) {
        this.date_time = date_time;
        this.came_predicted = came_predicted;
        this.result = result;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void   onBindViewHolder(MyViewHolder holder, int position) {

        // Row position indexes all three lists at once, so the entries at one index form a single
        // row.
        holder.cnt1.setText(Html.fromHtml(date_time.get(position)));
        holder.cnt2.setText(Html.fromHtml(came_predicted.get(position)));
        holder.cnt3.setText(Html.fromHtml(result.get(position)));

    }

    @Override
    public int getItemCount() {

        // For example, three results need at least three date entries and three came or predicted
        // entries. Otherwise get throws IndexOutOfBoundsException while binding.
        return result.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are never shared between positions.
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView cnt1,cnt2,cnt3,cnt4;

        public MyViewHolder(View view) {
            super(view);

            cnt1=view.findViewById(R.id.cnt1);
            cnt2 =  view.findViewById(R.id.cnt2);
            cnt3=view.findViewById(R.id.cnt3);
            cnt4=view.findViewById(R.id.cnt4);
            // The fourth column is hidden once, when the holder is created, because no data is
            // bound to it.
            cnt4.setVisibility(View.GONE);

        }



    }

}
