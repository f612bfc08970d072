/*
 * Shows the student accounts behind one login as a list. A tap either opens the password reset
 * page or trades the account's temporary token for login tokens. The host fragment builds the
 * adapter with a display style, then calls setList, which also picks the most recently logged-in
 * account that onBindViewHolder marks. Taps on valid rows branch on the style: style 1 navigates
 * through the fragment, and styles 2 and 3 post to the temp_token endpoint. Style 3 also sends the
 * social type and open id given to the four-argument constructor.
 */
package com.torretix.online.fragment.login;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torretix.online.R;
import com.torretix.online.bean.NewRegisterAndLoginBean;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.ToastUtils;
import com.torretix.online.utils.Utils;
import com.torretix.online.utils.UtilsOkhttp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectAccountAdapter extends RecyclerView.Adapter<SelectAccountAdapter.SelectAccountHolder> {

    /**
     * Host page that supplies the context, the navigation and the loading indicator, and the
     * activity passed on once tokens are stored.
     */
    private final BaseFragment mBf;
    private List<NewRegisterAndLoginBean.DataBean.StudentsBean> mList = new ArrayList<>();
    /**
     * 1 opens the password reset page and 2 or 3 exchanges the temp token; with any other value a
     * tap on a valid row does nothing.
     */
    private int mShowStyle;
    /**
     * Set only by the four-argument constructor and sent only when the style is 3.
     */
    private int mSocialType;
    private String mSocialOpenid;

    public SelectAccountAdapter(BaseFragment bf, int style) {
        mBf = bf;
        mShowStyle = style;
    }

    public SelectAccountAdapter(BaseFragment bf, int style, int socialType, String openId) {
        mBf = bf;
        mShowStyle = style;
        mSocialType = socialType;
        mSocialOpenid = openId;
    }

    @NonNull
    @Override
    public SelectAccountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_account_adapter_item, parent, false);
        return new SelectAccountHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectAccountHolder holder, int position) {
        NewRegisterAndLoginBean.DataBean.StudentsBean accountResultBean = mList.get(position);
        // setList must have run first, since mLastAccountLogin is read here. Every row whose login
        // date equals the newest one shows the marker; with TextUtils.equals that includes two
        // null dates.
        if (TextUtils.equals(accountResultBean.getLoginDate(), mLastAccountLogin.getLoginDate())) {
            holder.mLastTime.setVisibility(View.VISIBLE);
        } else {
            holder.mLastTime.setVisibility(View.GONE);
        }
        holder.mName.setText(accountResultBean.getNickname());
        holder.mAge.setText(String.valueOf(accountResultBean.getAge()));
        // No avatar load is started for accounts without an image file; their avatar is cleared.
        if (!TextUtils.isEmpty(accountResultBean.getImageFile())) {
            Glide.with(mBf.getContext()).load(accountResultBean.getImageFile()).clone().into(holder.mAvatar);
        } else {
            Glide.with(mBf.getContext()).clear(holder.mAvatar);
        }
        // An invalid account hides its avatar; its row stays clickable and the click handler
        // reads the invalid flag.
        if (!accountResultBean.isInvalidFlag()) {
            holder.mAccountState.setVisibility(View.GONE);
            holder.mAvatar.setVisibility(View.VISIBLE);
            holder.mRlContainer.setEnabled(true);
        } else {
            holder.mAccountState.setVisibility(View.VISIBLE);
            holder.mAvatar.setVisibility(View.GONE);
            holder.mRlContainer.setEnabled(true);
        }

        holder.mRlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!accountResultBean.isInvalidFlag()) {
                    // Style 1 passes the temp token to NewResetPasswordFragment under
                    // KEY_TEMP_TOKEN. Styles 2 and 3 call the same exchange, which tells them
                    // apart by mShowStyle.
                    if (mShowStyle == 1) {
                        mBf.openNewPage(NewResetPasswordFragment.class, SelectAccountFragment.KEY_TEMP_TOKEN, accountResultBean.getTempToken());
                    } else if (mShowStyle == 2) {
                        tempGetAccessToken(accountResultBean.getTempToken());
                    } else if (mShowStyle == 3) {
                        tempGetAccessToken(accountResultBean.getTempToken());
                    }
                } else {
                    ToastUtils.showShortSafe(R.string.account_is_canceled);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list, which setList would store as given.
        if (mList == null || mList.isEmpty()) return 0;
        return mList.size();
    }

    /**
     * Stores the list as given, so rows keep the caller's order; only a copy is sorted, newest
     * numeric loginDate first, to find the last-used account. The list must hold at least one
     * account because the first sorted element is read.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void setList(List<NewRegisterAndLoginBean.DataBean.StudentsBean> list) {
        mList = list;
        List<NewRegisterAndLoginBean.DataBean.StudentsBean> sortList = new ArrayList<>(list);
        sortList.sort((o1, o2) -> {
            String loginDate1 = o1.getLoginDate();
            String loginDate2 = o2.getLoginDate();
            Long t1 = null, t2 = null;
            try {
                if (loginDate1 != null) t1 = Long.parseLong(loginDate1);
                if (loginDate2 != null) t2 = Long.parseLong(loginDate2);
            } catch (NumberFormatException e) {
                // a non-numeric date stops parsing; unparsed dates count as missing
            }
            if (t1 == null && t2 == null) return 0;
            if (t1 == null) return 1;
            if (t2 == null) return -1;
            // Descending order: with dates "5" and "9", 9.compareTo(5) is positive, so "9" sorts
            // ahead of "5". Missing dates go after any parsed one.
            return t2.compareTo(t1);
        });
        mLastAccountLogin = sortList.get(0);
    }

    /**
     * Account with the newest login date; set by setList and compared against in onBindViewHolder.
     */
    NewRegisterAndLoginBean.DataBean.StudentsBean mLastAccountLogin;

    /**
     * Caches the row's views, looked up once for each inflated row.
     */
    public static class SelectAccountHolder extends RecyclerView.ViewHolder {
        public TextView mName;
        public TextView mAge;
        public TextView mLastTime;
        public ImageView mAvatar;
        public RelativeLayout mRlContainer;
        public TextView mAccountState;

        public SelectAccountHolder(@NonNull View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
            mAge = itemView.findViewById(R.id.tv_age);
            mLastTime = itemView.findViewById(R.id.tv_last_time);
            mAvatar = itemView.findViewById(R.id.iv_avatar);
            mRlContainer = itemView.findViewById(R.id.rl_item);
            mAccountState = itemView.findViewById(R.id.tv_state);
        }
    }

    /**
     * Posts the temp token as JSON. On code 0 it stores the access token, refresh token and token
     * type, then calls Utils.getStudentInfo with the host activity.
     */
    private void tempGetAccessToken(String tempToken) {
        if (mBf != null) {
            mBf.showLoading();
        }
        Callback cb = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                ToastUtils.showShortSafe(mBf.getContext().getString(R.string.VT_NotNetwork));
                if (mBf != null) {
                    mBf.hideLoading();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read before the loading indicator is hidden. Hiding happens for
                // every response, before parsing, so a nonzero code or bad JSON still clears it.
                String string = response.body().string();

                if (mBf != null) {
                    mBf.hideLoading();
                }
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject dataToken = data.getJSONObject("token");
                        String accessToken = dataToken.getString("access_token");
                        String tokenType = dataToken.getString("token_type");
                        String refreshToken = dataToken.getString("refresh_token");
                        SettingUtils.setAccessToken(accessToken);
                        SettingUtils.setRefreshToken(refreshToken);
                        SettingUtils.setAccessTokenType(tokenType);
                        Utils.getStudentInfo(mBf.getActivity());
                    } else {
                        // A nonzero code shows the server's msg text.
                        ToastUtils.showShortSafe(jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    // A malformed response is logged and the callback ends.
                    e.printStackTrace();
                }

            }
        };

        String url = SettingUtils.getCrmRegisterBaseUrl("auth/student/auth/temp_token");
        Map<String, Object> map = new ArrayMap<>();
        map.put("tempToken", tempToken);
        // Social fields are added only in style 3, matching the constructor that stores them.
        if (mShowStyle == 3) {
            map.put("socialType", mSocialType);
            map.put("socialOpenid", mSocialOpenid);
        }
        UtilsOkhttp.postJson(url, map, cb);
    }
}
