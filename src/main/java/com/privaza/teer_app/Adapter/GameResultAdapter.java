/*
 * Binds each GameResultModel to one item_home row that shows two draws, each with its time window,
 * result time, result value and status. For each draw, the active code "1" shows the play panel
 * and wires that panel and the icon to store the draw's id, times and names in the "label"
 * preferences and then open PlaChoice. Any other code shows the result panel with an icon that
 * only shows a toast. After both draws are bound, a stored Username of "tester", or no stored
 * Username, hides both play panels and disables both icons, overriding what the active codes
 * chose. The preference keys are the same ones GameListAdapter writes, so a tap in either list
 * replaces the same stored selection.
 */
package com.privaza.teer_app.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.privaza.teer_app.Model.GameResultModel;
import com.privaza.teer_app.PlaChoice;
import com.privaza.teer_app.R;

import java.util.ArrayList;

/**
 * Follows the same data and click flow as GameListAdapter, adding result values, result times and
 * a switch between play and result panels; each model fills one row.
 */
public class GameResultAdapter extends RecyclerView.Adapter<GameResultAdapter.StudentsViewHolder> {
    /**
     * The constructor replaces this with the caller's list, held by reference and not copied; a
     * null list makes getItemCount throw.
     */
    ArrayList<GameResultModel> list = new ArrayList<>();

    String type = "";

    private LayoutInflater inflater;
    /**
     * Used for preferences, toasts and starting PlaChoice; the click handlers cast it to Activity
     * before finishing it.
     */
    Context context;
    public GameResultAdapter(Context ctx, ArrayList<GameResultModel> list){
        inflater = LayoutInflater.from(ctx);
        context = ctx;
        this.list = list;
    }

    @Override
    public StudentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, so RecyclerView attaches the row while it still gets the
        // parent's layout params.
        View view = inflater.inflate(R.layout.item_home, parent, false);
        StudentsViewHolder holder = new StudentsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final StudentsViewHolder holder, int position) {
        // getItemCount returns this same list's size, so the check only skips work when the list
        // is empty.
        if(list.size() > 0) {

            final GameResultModel model = list.get(position);

            // Drops the last three characters of the first draw's name, e.g. "ABCDE-FR" (8 chars)
            // becomes "ABCDE"; a name shorter than three characters makes substring throw.
            String namef = model.getLottery_Name().substring(0,model.getLottery_Name().length() - 3);
            holder.tv_game_name.setText(namef);
            holder.tv_game_name_1.setText(model.getLottery_Name());
            holder.tv_game_name_2.setText(model.getLottery_Name2());

            // A waiting result is shown at 12, a real one at the layout's 20, so a recycled holder
            // does not keep the smaller size. A null result throws here.
            if(model.getResult().toLowerCase().equals("wait"))
                holder.tv_result_1.setTextSize(12);
            else
                holder.tv_result_1.setTextSize(20);

            // The comparison ignores case, so "WAIT" or "Wait" also get the small size.
            if(model.getResult2().toLowerCase().equals("wait"))
                holder.tv_result_2.setTextSize(12);
            else
                holder.tv_result_2.setTextSize(20);

            // The result string is shown unchanged, including the waiting text itself.
            holder.tv_result_1.setText(model.getResult());
            holder.tv_result_2.setText(model.getResult2());

            // Times carry Open and Close labels here and are printed as the model holds them, with
            // no parsing.
            holder.tv_time_1.setText("Open :- "+model.getBettingTimeF() + " | Close :- " + model.getBettingTimeT());
            holder.tv_time_2.setText("Open :- "+model.getBettingTimeF2() + " | Close :- " + model.getBettingTimeT2());

            // Set whether a draw is open or closed; string concatenation turns a null time into
            // the text "null" instead of throwing.
            holder.tv_result_time1.setText("Result Time : "+model.getResultTime());
            holder.tv_result_time2.setText("Result Time : "+model.getResultTime2());



            // Only "1" shows the play panel; any other code shows the result panel, and a null
            // code throws. Setting both panels' visibility on every bind keeps a recycled holder
            // from showing the previous row's panels.
            if(model.getActive().equals("1"))
            {
                holder.LL_Play_1.setVisibility(View.VISIBLE);
                holder.LL_Result_1.setVisibility(View.GONE);

                holder.tv_status_1.setText(Html.fromHtml("<b><font color=#4FBA6F>" + "Open"));
                holder.img_status_1.setImageResource(R.drawable.ic_baseline_play_arrow_24);

                holder.img_status_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences prefs = context.getSharedPreferences("label", Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = prefs.edit();
                        try{
                            // Each apply publishes the edits so far to the in-memory preferences
                            // at once, so PlaChoice can read them. A null getter stops the chain
                            // partway, keeping the earlier keys, and sends control to the toast.
                            editor.putString("gameid",model.getLottery_Id()).apply();
                            editor.putString("PlayStartTime",model.getBettingTimeF()).apply();
                            editor.putString("PlayEndTime",model.getBettingTimeT()).apply();
                            editor.putString("gamename",model.getLottery_Name().toUpperCase()).apply();
                            editor.putString("endt",model.getEndt().toUpperCase()).apply();
                            editor.putString("startt",model.getStartt().toUpperCase()).apply();

                            // PlaChoice is started and then this screen is finished; if the
                            // context is not an Activity, the cast throws after the start, and
                            // only the toast follows.
                            Intent intent1 = new Intent(context, PlaChoice.class);
                            context.startActivity(intent1);
                            Activity activity=(Activity)context;
                            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            activity.finish();
                        }catch (Exception e){
                            Toast.makeText(context,"Transport Error : "+e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // The whole play panel repeats the icon's handler, so tapping either one selects
                // the first draw.
                holder.LL_Play_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences prefs = context.getSharedPreferences("label", Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = prefs.edit();
                        try{
                           editor.putString("gameid",model.getLottery_Id()).apply();
                            editor.putString("PlayStartTime",model.getBettingTimeF()).apply();
                            editor.putString("PlayEndTime",model.getBettingTimeT()).apply();
                            editor.putString("gamename",model.getLottery_Name().toUpperCase()).apply();
                            editor.putString("endt",model.getEndt().toUpperCase()).apply();
                            editor.putString("startt",model.getStartt().toUpperCase()).apply();

                            Intent intent1 = new Intent(context, PlaChoice.class);
                            context.startActivity(intent1);
                            Activity activity=(Activity)context;
                            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            activity.finish();
                        }catch (Exception e){
                            Toast.makeText(context,"Transport Error : "+e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            else
            {
                // Hiding the play panel is what keeps its open-state listener out of reach on a
                // closed draw, since only the icon's listener is replaced here.
                holder.LL_Play_1.setVisibility(View.GONE);
                holder.LL_Result_1.setVisibility(View.VISIBLE);
                holder.tv_status_1.setText(Html.fromHtml("<b><font color=#E64766>" + "Closed"));
                holder.img_status_1.setImageResource(R.drawable.ic_baseline_pause_24);
                holder.img_status_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context,"Playing closed today, please comeback tomorrow",Toast.LENGTH_SHORT).show();
                    }
                });
            }





            // The second draw follows the same rules with the getters ending in 2.
            if(model.getActive2().equals("1"))
            {

                holder.LL_Play_2.setVisibility(View.VISIBLE);
                holder.LL_Result_2.setVisibility(View.GONE);

                holder.tv_status_2.setText(Html.fromHtml("<b><font color=#4FBA6F>" + "Open"));
                holder.img_status_2.setImageResource(R.drawable.ic_baseline_play_arrow_24);

                holder.img_status_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences prefs = context.getSharedPreferences("label", Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = prefs.edit();
                        try{
                            // The second draw writes under the same keys as the first, so the
                            // stored values do not record which draw was chosen.
                            editor.putString("gameid",model.getLottery_Id2()).apply();
                            editor.putString("PlayStartTime",model.getBettingTimeF2()).apply();
                            editor.putString("PlayEndTime",model.getBettingTimeT2()).apply();
                            editor.putString("gamename",model.getLottery_Name2().toUpperCase()).apply();
                            editor.putString("endt",model.getEndt2().toUpperCase()).apply();
                            editor.putString("startt",model.getStartt2().toUpperCase()).apply();

                            Intent intent1 = new Intent(context, PlaChoice.class);
                            context.startActivity(intent1);
                            Activity activity=(Activity)context;
                            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            activity.finish();
                        }catch (Exception e){
                            Toast.makeText(context,"Transport Error : "+e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                holder.LL_Play_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences prefs = context.getSharedPreferences("label", Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = prefs.edit();
                        try{
                            editor.putString("gameid",model.getLottery_Id2()).apply();
                            editor.putString("PlayStartTime",model.getBettingTimeF2()).apply();
                            editor.putString("PlayEndTime",model.getBettingTimeT2()).apply();
                            editor.putString("gamename",model.getLottery_Name2().toUpperCase()).apply();
                            editor.putString("endt",model.getEndt2().toUpperCase()).apply();
                            editor.putString("startt",model.getStartt2().toUpperCase()).apply();

                            Intent intent1 = new Intent(context, PlaChoice.class);
                            context.startActivity(intent1);
                            Activity activity=(Activity)context;
                            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            activity.finish();
                        }catch (Exception e){
                            Toast.makeText(context,"Transport Error : "+e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });


            }
            else
            {

                // Same as the first draw: the hidden play panel keeps its old listener out of
                // reach.
                holder.LL_Play_2.setVisibility(View.GONE);
                holder.LL_Result_2.setVisibility(View.VISIBLE);
                holder.tv_status_2.setText(Html.fromHtml("<b><font color=#E64766>" + "Closed"));
                holder.img_status_2.setImageResource(R.drawable.ic_baseline_pause_24);
                holder.img_status_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context,"Playing closed today, please comeback tomorrow",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            // This check is read after both draws are bound so that it has the last word over the
            // panels and icons set above; running it earlier would let an open draw show its play
            // panel again.
            SharedPreferences prefs = context.getSharedPreferences("label", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            // the "tester" account may only view results, never play
            if(prefs.getString("Username","tester").equals("tester")){
                // getString falls back to "tester" when no Username is stored, so a user with
                // nothing saved is also limited to results.
                holder.LL_Play_1.setVisibility(View.GONE);
                holder.LL_Result_1.setVisibility(View.VISIBLE);
                // A disabled view does not deliver clicks, so neither the open listener nor the
                // closed toast runs for these icons.
                holder.img_status_1.setEnabled(false);
                holder.LL_Play_2.setVisibility(View.GONE);
                holder.LL_Result_2.setVisibility(View.VISIBLE);
                holder.img_status_2.setEnabled(false);
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class StudentsViewHolder extends RecyclerView.ViewHolder{

        TextView tv_game_name, tv_game_name_1, tv_game_name_2, tv_time_1,
                tv_time_2, tv_status_1, tv_status_2, tv_result_1
                , tv_result_2, tv_result_time2, tv_result_time1;


        ImageView img_status_1, img_status_2, icon;

        /**
         * Each draw has a play panel and a result panel, and onBindViewHolder shows exactly one of
         * them per bind.
         */
        LinearLayout LL_Play_1, LL_Result_1, LL_Play_2, LL_Result_2;

        /**
         * Each view is looked up once per inflated row; an id missing from item_home leaves its
         * field null, and the first bind that uses it throws.
         */
        public StudentsViewHolder(View itemView) {
            super(itemView);



            tv_game_name = itemView.findViewById(R.id.tv_game_name);
            tv_game_name_1 = itemView.findViewById(R.id.tv_game_name_1);
            tv_game_name_2 = itemView.findViewById(R.id.tv_game_name_2);

            tv_time_1 = itemView.findViewById(R.id.tv_time_1);
            tv_time_2 = itemView.findViewById(R.id.tv_time_2);

            tv_status_1 = itemView.findViewById(R.id.tv_status_1);
            tv_status_2 = itemView.findViewById(R.id.tv_status_2);

            tv_result_1 = itemView.findViewById(R.id.tv_result_1);
            tv_result_2 = itemView.findViewById(R.id.tv_result_2);

            img_status_1 = itemView.findViewById(R.id.img_status_1);
            img_status_2 = itemView.findViewById(R.id.img_status_2);

            LL_Play_1 = itemView.findViewById(R.id.LL_Play_1);
            LL_Result_1 = itemView.findViewById(R.id.LL_Result_1);

            LL_Play_2 = itemView.findViewById(R.id.LL_Play_2);
            LL_Result_2 = itemView.findViewById(R.id.LL_Result_2);

            tv_result_time2 = itemView.findViewById(R.id.tv_result_time2);
            tv_result_time1 = itemView.findViewById(R.id.tv_result_time1);
        }
    }
}
