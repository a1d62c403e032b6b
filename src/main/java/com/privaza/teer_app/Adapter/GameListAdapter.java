/*
 * Binds each GameResultModel to one gamelist row that shows two draws side by side, each with a
 * time window, a status text, an icon and a result label. For each draw, onBindViewHolder reads
 * the active code. The code "1" wires the icon and the result label to store that draw's id, times
 * and names in the "label" preferences and then open PlaChoice. Any other code shows a closed
 * message and an icon that only shows a toast. Both draws write the same preference keys, so the
 * draw tapped last is the one that stays stored. The context must be an Activity, because a tap
 * finishes it after starting the next screen.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.privaza.teer_app.Model.GameResultModel;
import com.privaza.teer_app.PlaChoice;
import com.privaza.teer_app.R;

import java.util.ArrayList;

/**
 * Every row uses the same layout and the viewType argument is ignored, so each model fills exactly
 * one row.
 */
public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.StudentsViewHolder> {
    /**
     * The constructor replaces this with the caller's list, held by reference and not copied, so
     * getItemCount and binding read whatever that list holds when they run; a null list makes
     * getItemCount throw.
     */
    ArrayList<GameResultModel> list = new ArrayList<>();
    String type = "";
    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;
    /**
     * Used to open the preferences, start PlaChoice and show toasts; the click handlers cast it to
     * Activity.
     */
    Context context;

    public GameListAdapter(Context ctx, ArrayList<GameResultModel> list){
        inflater = LayoutInflater.from(ctx);
        context = ctx;
        this.list = list;

    }

    @Override
    public StudentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving it to RecyclerView to attach the view.
        View view = inflater.inflate(R.layout.gamelist, parent, false);
        StudentsViewHolder holder = new StudentsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final StudentsViewHolder holder, int position) {
        // getItemCount returns this same list's size, so the position is expected to index it; the
        // check only skips work when the list is empty.
        if(list.size() > 0) {

            // Declared final so the listeners below capture this row's model; because every bind
            // installs new listeners, a recycled holder acts on the model it now shows.
            final GameResultModel model = list.get(position);

            // Drops the last three characters of the first draw's name to form the row title, e.g.
            // "ABCDE-FR" (8 chars) becomes "ABCDE"; a name shorter than three characters makes
            // substring throw, and the second draw's name never feeds the title.
            String namef = model.getLottery_Name().substring(0,model.getLottery_Name().length() - 3);
            holder.tv_game_name.setText(namef);
            holder.tv_game_name_1.setText(model.getLottery_Name());
            holder.tv_game_name_2.setText(model.getLottery_Name2());

            // Each window is shown as from-to text exactly as the model holds it, with no parsing.
            holder.tv_time_1.setText(model.getBettingTimeF() + " - " + model.getBettingTimeT());
            holder.tv_time_2.setText(model.getBettingTimeF2() + " - " + model.getBettingTimeT2());



            // Only the exact string "1" counts as open; equals is called on the value, so a null
            // code throws, and codes such as "0" or "2" go to the closed branch.
            if(model.getActive().equals("1"))
            {
                holder.tv_status_1.setText(Html.fromHtml("<b><font color=#4FBA6F>" + "Open"));
                holder.img_status_1.setImageResource(R.drawable.ic_baseline_play_arrow_24);

                holder.img_status_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second draw's listeners and GameResultAdapter write this same
                        // "label" file and these same keys, so each tap overwrites the previous
                        // selection.
                        SharedPreferences prefs = context.getSharedPreferences("label", Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = prefs.edit();
                        try{
                            // Each apply publishes the edits so far to the in-memory preferences
                            // at once and writes to disk in the background, so the values are
                            // readable when PlaChoice starts. If a later getter returns null,
                            // toUpperCase throws, the keys already applied stay stored, and the
                            // catch shows a toast.
                            editor.putString("gameid",model.getLottery_Id()).apply();
                            editor.putString("PlayStartTime",model.getBettingTimeF()).apply();
                            editor.putString("PlayEndTime",model.getBettingTimeT()).apply();
                            editor.putString("gamename",model.getLottery_Name().toUpperCase()).apply();
                            editor.putString("endt",model.getEndt().toUpperCase()).apply();
                            editor.putString("startt",model.getStartt().toUpperCase()).apply();

                            // PlaChoice is started before finish so the list screen closes behind
                            // it. If the context is not an Activity, the cast throws after
                            // PlaChoice has already started, and the catch only shows a toast.
                            Intent intent1 = new Intent(context, PlaChoice.class);
                            context.startActivity(intent1);
                            Activity activity=(Activity)context;
                            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            activity.finish();
                        }catch (Exception e){
                            // Any exception from the block ends here, whether from a null getter
                            // or from the cast; nothing is retried or rolled back.
                            Toast.makeText(context,"Transport Error : "+e.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // The result label repeats the icon's handler exactly, so tapping either one
                // selects the first draw.
                holder.tv_result_1.setOnClickListener(new View.OnClickListener() {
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


                holder.tv_result_1.setText(Html.fromHtml("<b><font color=#4FBA6F>PLAY NOW"));
            }
            else
            {
                // These defaults apply to every code other than "1"; the checks for "3" and "4"
                // then overwrite both texts, so "3" ends with OFF and the Sunday message.
                holder.tv_status_1.setText(Html.fromHtml("Playing closed today, please comeback tomorrow"));
                holder.tv_result_1.setText(Html.fromHtml("<b><font color=#FA0737>CLOSED"));

                if(model.getActive().equals("3"))
                {
                    holder.tv_status_1.setText(Html.fromHtml("Playing closed on Sunday, Please comeback tomorrow"));
                    holder.tv_result_1.setText(Html.fromHtml("<b><font color=#FA0737>OFF"));
                }
                if(model.getActive().equals("4"))
                {
                    holder.tv_status_1.setText(Html.fromHtml("Today is Holiday, Please comeback tomorrow"));
                    holder.tv_result_1.setText(Html.fromHtml("<b><font color=#FA0737>TODAY HOLIDAY"));
                }

                // Recycled holders keep the last listeners and icon set on them, so the closed
                // branch must replace them all. Leaving one out would let a closed row launch the
                // previous row's draw.
                holder.img_status_1.setImageResource(R.drawable.ic_baseline_pause_24);
                holder.tv_result_1.setOnClickListener(null);

                // On a closed row the icon still responds, but it only shows a toast and writes
                // nothing to the preferences.
                holder.img_status_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context,"Playing closed today, please comeback tomorrow",Toast.LENGTH_SHORT).show();
                    }
                });

            }


            // The second draw repeats the same logic with the getters ending in 2.
            if(model.getActive2().equals("1"))
            {
                holder.tv_status_2.setText(Html.fromHtml("<b><font color=#4FBA6F>" + "Open"));
                holder.img_status_2.setImageResource(R.drawable.ic_baseline_play_arrow_24);

                holder.img_status_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferences prefs = context.getSharedPreferences("label", Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = prefs.edit();
                        try{
                            // The second draw's id and window go under the same keys the first
                            // draw uses, so the stored values do not record which of the two was
                            // chosen.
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

                holder.tv_result_2.setOnClickListener(new View.OnClickListener() {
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


                holder.tv_result_2.setText(Html.fromHtml("<b><font color=#4FBA6F>PLAY NOW"));
            }
            else
            {
                holder.tv_status_2.setText(Html.fromHtml("Playing closed today, please comeback tomorrow"));
                holder.tv_result_2.setText(Html.fromHtml("<b><font color=#FA0737>CLOSED"));
                // These checks run after the CLOSED defaults so that "3" or "4" replace them; a
                // code matching neither keeps CLOSED.
                if(model.getActive2().equals("3"))
                {
                    holder.tv_status_2.setText(Html.fromHtml("Playing closed on Sunday, Please comeback tomorrow"));
                    holder.tv_result_2.setText(Html.fromHtml("<b><font color=#FA0737>OFF"));
                }
                if(model.getActive2().equals("4"))
                {
                    holder.tv_status_2.setText(Html.fromHtml("Today is Holiday, Please comeback tomorrow"));
                    holder.tv_result_2.setText(Html.fromHtml("<b><font color=#FA0737>TODAY HOLIDAY"));
                }
                // As for the first draw, the icon and both listeners of an earlier open row are replaced.
                holder.img_status_2.setImageResource(R.drawable.ic_baseline_pause_24);
                holder.tv_result_2.setOnClickListener(null);
                holder.img_status_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context,"Playing closed today, please comeback tomorrow",Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }

    }

    /**
     * Counts models, not draws: each model fills one row that holds two draws.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's views, looked up once per inflated gamelist layout. The icon field is
     * never assigned.
     */
    class StudentsViewHolder extends RecyclerView.ViewHolder{

        /**
         * Views ending in 1 show the model's first draw and views ending in 2 show the second;
         * tv_game_name holds the shortened title.
         */
        TextView tv_game_name, tv_game_name_1, tv_game_name_2, tv_time_1,
                tv_time_2, tv_status_1, tv_status_2, tv_result_1
                , tv_result_2;

        ImageView img_status_1, img_status_2;

        ImageView icon;

        /**
         * Each view is looked up once when the row is inflated, so binding needs no further
         * findViewById; an id missing from gamelist leaves its field null, and the first bind that
         * uses it throws.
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
        }
    }
}
