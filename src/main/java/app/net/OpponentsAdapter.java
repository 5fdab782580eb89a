/*
 * A RecyclerView adapter with one tile per opponent, each tile holding a surface view for video
 * and a name label. Lookups go by user id through indexOf, which callers use to find a tile's
 * position before they update, remove or fetch its view holder.
 */
package app.net;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavan.chatwithstrangers.livevideochat.R;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.view.QBRTCSurfaceView;

import java.util.List;

/**
 * The call's opponents: a tile each, with its video view and name.
 */
public class OpponentsAdapter extends RecyclerView.Adapter<OpponentsAdapter.ParticipantView> {
    /**
     * The caller's list itself is kept, so VideoCallFragment can add to it and replace items in it
     * directly, notifying the adapter afterwards.
     */
    public final List<QBUser> opponents;

    public OpponentsAdapter(List<QBUser> opponents) {
        this.opponents = opponents;
    }

    public static class ParticipantView extends RecyclerView.ViewHolder {
        public final QBRTCSurfaceView videoView;
        public final TextView nameView;

        public ParticipantView(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.opponentView);
            nameView = itemView.findViewById(R.id.opponentName);
        }
    }

    @Override
    public ParticipantView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ParticipantView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opponent, parent, false));
    }

    @Override
    public void onBindViewHolder(ParticipantView holder, int position) {
        QBUser user = opponents.get(position);
        // Falls back to the numeric id when no full name is set; the video view is left untouched
        // here.
        holder.nameView.setText(user.getFullName() != null ? user.getFullName() : String.valueOf(user.getId()));
    }

    @Override
    public int getItemCount() {
        return opponents.size();
    }

    public int indexOf(Integer userId) {
        // Linear search by id: with ids [7, 9], indexOf(9) gives 1 and indexOf(5) gives -1.
        for (int i = 0; i < opponents.size(); i++) {
            if (opponents.get(i).getId().equals(userId)) {
                return i;
            }
        }
        return -1;
    }

    public void removeItem(int position) {
        // Later items shift down by one, so positions held from before the removal are stale.
        opponents.remove(position);
        notifyItemRemoved(position);
    }
}
