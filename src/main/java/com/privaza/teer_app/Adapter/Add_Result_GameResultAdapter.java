/*
 * Shows result entries as rows of creation date and value, each with a delete animation view that
 * hands its entry and current position back to the hosting Add_Result_Activity. The adapter keeps
 * a reference to the caller's list, so the activity removes entries itself and must notify the
 * adapter after changing the list.
 */
package com.privaza.teer_app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.privaza.teer_app.Admin.Add_Result_Activity;
import com.privaza.teer_app.Model.ResultModel;
import com.privaza.teer_app.R;

import java.util.ArrayList;

public class Add_Result_GameResultAdapter extends RecyclerView.Adapter<Add_Result_GameResultAdapter.StudentsViewHolder> {
    /**
     * Replaced by the constructor argument, so the adapter reads the same list object the caller
     * passed in.
     */
    ArrayList<ResultModel> list = new ArrayList<>();
    String type = "";
    Context context;
    private LayoutInflater inflater;

    /**
     * The context must be an Add_Result_Activity, because the delete listener casts it to call
     * Delete_Result; any other context throws ClassCastException on the first tap.
     */
    public Add_Result_GameResultAdapter(Context context, ArrayList<ResultModel> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public StudentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.add_result_row, parent, false);
        StudentsViewHolder holder = new StudentsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final StudentsViewHolder holder, final int position) {
        // Guards the lookup against an empty list; getItemCount then returns 0, so binding is not
        // normally requested.
        if (list.size() > 0) {
            final ResultModel model = list.get(position);
            holder.cnt1.setText(model.getCreateDate());
            // A value that is empty, missing or not an integer is shown as it is.
            try {
                Integer.parseInt(model.getValue());
            } catch (NumberFormatException e) {
            }
            holder.cnt2.setText(model.getValue());

            // The position is read when the view is tapped, through getAdapterPosition, so it
            // follows rows that moved after binding; it is -1 (NO_POSITION) while the row is being
            // removed.
            holder.tv_delete_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Add_Result_Activity) context).Delete_Result(model, holder.getAdapterPosition());
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    class StudentsViewHolder extends RecyclerView.ViewHolder {
        TextView cnt1, cnt2;
        LottieAnimationView tv_delete_all;

        public StudentsViewHolder(View itemView) {
            super(itemView);
            cnt1 = itemView.findViewById(R.id.cnt1);
            cnt2 = itemView.findViewById(R.id.cnt2);
            tv_delete_all = itemView.findViewById(R.id.tv_delete_all);
        }
    }
}
