/*
 * Shows notifications, one row each, with the title and message rendered as HTML and the date as
 * plain text. Rows bound while an Add_Notification_Activity hosts the list also show a delete
 * control. Tapping it passes the notification and its current position to Delete_Notification.
 * Under other hosts, the control keeps the visibility it has in the layout.
 */
package com.privaza.teer_app.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.privaza.teer_app.Admin.Add_Notification_Activity;
import com.privaza.teer_app.Model.NotificationModel;
import com.privaza.teer_app.R;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.StudentsViewHolder> {

    ArrayList<NotificationModel> list=new ArrayList<>();
    private LayoutInflater inflater;
    Context context;
    String type="";

    /**
     * Takes the caller's list object as is, so changes the caller makes to it show up after a
     * notify call.
     */
    public NotificationAdapter(Context context, ArrayList<NotificationModel> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public StudentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.notification_row, parent, false);
        StudentsViewHolder holder = new StudentsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(StudentsViewHolder holder, final int position) {
        if(list.size()>0)
        {
            final NotificationModel model=list.get(position);

            // Html.fromHtml renders any tags in the title and message. The date is set as raw
            // text.
            holder.tv_title.setText(Html.fromHtml(model.getTitle()));
            holder.tv_msg.setText(Html.fromHtml(model.getMessage()));
            holder.tv_date.setText(model.getAdd_date());


            // The check is on the host rather than the row, so every row bound by one adapter
            // takes the same branch.
            if(context instanceof Add_Notification_Activity)
            {
               holder.tv_delete_all.setVisibility(View.VISIBLE);

               // getAdapterPosition is read at click time, so the index reported to the activity
               // reflects the row's current place.
               holder.tv_delete_all.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {

                       ((Add_Notification_Activity)context).Delete_Notification(model,holder.getAdapterPosition());


                   }
               });

            }

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class StudentsViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title,tv_msg,tv_date;
        /**
         * The delete control is a Lottie animation view used as a click target.
         */
        LottieAnimationView tv_delete_all;

        public StudentsViewHolder(View itemView) {
            super(itemView);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_title=itemView.findViewById(R.id.tv_title);
            tv_msg=itemView.findViewById(R.id.tv_msg);

            tv_delete_all=itemView.findViewById(R.id.tv_delete_all);
        }
    }

}
