/*
 * Binds PlayModel entries to box2 cells, each showing a number and its summed value. Entries
 * numbered "213" hide the number and show only the value in red. Other nonzero values are red, and
 * a value longer than two characters gets smaller text and a wider cell. Zero values get a narrow
 * cell.
 */
package com.privaza.teer_app.Play_History;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privaza.teer_app.R;

import java.util.ArrayList;

public class Play_History_Adapter extends RecyclerView.Adapter<Play_History_Adapter.MyViewHolder> {


    Context context;
    /**
     * Holds the caller's list itself, so the activity's later edits show once the adapter binds
     * again.
     */
    ArrayList<PlayModel> list = new ArrayList<>();

    public Play_History_Adapter(ArrayList<PlayModel> list, Context context) {
        this.context = context;
        this.list = list;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.box2, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.b_no.setText(list.get(position).getNumber());
        // "213" marks a group-total row
        if(list.get(position).getNumber().equals("213")){
            // View types are per position (see getItemViewType), so a holder set up here is only
            // rebound at that same position and these changes need no reset.
            holder.b_no.setVisibility(View.INVISIBLE);
            holder.b_value.setTextColor(context.getResources().getColor(R.color.red));
        }

        holder.b_value.setGravity(Gravity.NO_GRAVITY);
        if (!list.get(position).getValue().equals("0")) {

            // Widths are in pixels. A value such as "150" gets 10.5 text size and width 100, while
            // "0" gets width 50. Nonzero values of one or two characters keep the layout's width.
            if (list.get(position).getValue().length() > 2) {
                holder.b_value.setTextSize(10.5f);
                // The cast requires num_value's parent in box2 to be a LinearLayout.
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) (holder.b_value.getLayoutParams());
                param.width = 100;
                holder.b_value.setLayoutParams(param);
            }
            holder.b_value.setText(list.get(position).getValue());
            holder.b_value.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.b_value.setText(list.get(position).getValue());
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) (holder.b_value.getLayoutParams());
            param.width = 50;
            holder.b_value.setLayoutParams(param);
        }
    }

    @Override
    public int getItemCount() {

        return list.size();

    }

    /**
     * Each position has its own view type, so holders are never shared between positions.
     */
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView b_no, b_value;
        LinearLayout l1;

        public MyViewHolder(View itemView) {
            super(itemView);
            b_no = itemView.findViewById(R.id.num);
            b_value = itemView.findViewById(R.id.num_value);
            l1 = itemView.findViewById(R.id.l1);

        }
    }
}
