/*
 * Implements the classroom chat panel as a FrameLayout: each constructor builds the image
 * compression settings and calls initViews, which inflates the layout and wires its controls, and
 * attach must then supply the Activity, menu toggle and listeners before keyboard, gallery and
 * send actions can work. Typed text flows from inputEdit through sendTextMessage to CCChatManager
 * as a public message, a private message, or per-user private messages. Picked images flow through
 * handleImageResult, getPathFromUri, readImageRotation and compressAndSendImage into
 * RotateCompressListener, which rotates, uploads and sends the resulting URL. Incoming and
 * historical messages share chatEntities with chatAdapter, while flags such as animating,
 * faceListShowing, selectedUser and historyLoading coordinate animations, keyboard/emoji
 * switching, the private-chat target and history fetching.
 */
package com.bokecc.room.drag.view.chat;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.Tools;
import com.bokecc.room.drag.R;
import com.bokecc.room.drag.common.utils.EmojiUtils;
import com.bokecc.room.drag.common.utils.PicUploadUtils;
import com.bokecc.room.drag.common.utils.RoomUtils;
import com.bokecc.room.drag.model.ChatEntity;
import com.bokecc.room.drag.view.activity.CCShowBigPictureActivity;
import com.bokecc.room.drag.view.menu.ToggleListener;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;
import com.bokecc.sskt.base.callback.CCAtlasCallBack;
import com.bokecc.sskt.base.common.log.CCYktLogManager;
import com.bokecc.sskt.base.common.util.SharedPreferencesUtils;
import com.bokecc.sskt.base.common.util.SoftKeyboardUtil;
import com.example.ccchatlibrary.CCChatCallBack;
import com.example.ccchatlibrary.CCChatManager;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImage;
import com.jph.takephoto.compress.CompressImageImpl;
import com.jph.takephoto.model.TImage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class ChatView extends FrameLayout {

	public static final int DEFAULT_TEXT_SIZE = 10;
	public static final int LARGE_TEXT_SIZE = 13;
	/**
	 * Column count of the emoji grid built in initViews.
	 */
	public static final int FACE_SPAN_COUNT = 16;
	/**
	 * Preference key for the chat text size; initViews treats a stored -1 (absent) as
	 * DEFAULT_TEXT_SIZE.
	 */
	public static final String CHAT_TEXT_SIZE_KEY = "chatTextSize";
	/**
	 * Preference key backing the selected state of chatOpenSwitch, defaulting to false when
	 * absent.
	 */
	public static final String IS_OPEN_CHAT_KEY = "is_open_chat";
	public static final int DEFAULT_ROOM_TYPE = 0;
	public final String TAG = "ChatView";
	public View rootView;
	public View bottomMaskView;
	public FrameLayout chatListFrame;
	public RecyclerView chatRecyclerView;
	public ChatMessageAdapter chatAdapter;
	public TextView chatInputText;
	public ImageView faceIcon;
	public ImageView bottomOpenImage;
	public Button sendButton;
	public Activity activity;
	public ChatInputListener chatInputListener;
	public UserSelectListener userSelectListener;
	/**
	 * Set by the chat list's scroll listener: true while the list is dragging or settling, false
	 * once it is idle.
	 */
	public boolean scrolling = false;
	public boolean chatEnabled = true;
	public boolean closeEnabled;
	public ArrayList<ChatEntity> chatEntities;
	public Button chatBackgroundButton;
	public SoftKeyboardUtil keyboardUtil;
	public RelativeLayout enterLayout;
	public Animation enterAnimation;
	public Animation exitAnimation;
	public ImageView openImageView;
	public Button sendButtonSimple;
	public FrameLayout faceListFrame;
	public RecyclerView faceRecyclerView;
	public EditText inputEdit;
	/**
	 * Told whenever the soft keyboard shows or hides, so the surrounding menu can react to the
	 * keyboard state.
	 */
	public ToggleListener chatMenu;

	/**
	 * Read by keyboardListener: while the emoji panel is open, a hiding keyboard must not collapse
	 * enterLayout.
	 */
	public boolean faceListShowing = false;

	public CompressConfig compressConfig;
	public LinearLayout titleBackground;
	public RelativeLayout oldTitleBackground;
	public LinearLayout bodyBackground;
	public LinearLayout functionLayout;
	public ImageView muteSwitch;
	public ImageView chatOpenSwitch;
	public TextView roomTitle;
	public int roomType;
	/**
	 * True between the start and end of the enter or exit animation; showChatPanel and
	 * hideChatPanel return early while it is set so overlapping animations cannot start.
	 */
	public boolean animating;
	public ImageView secondaryMuteSwitch;
	/**
	 * Text of the long-pressed message, copied by the copy button; cleared whenever the list's
	 * scroll state changes.
	 */
	public String copyText;
	/**
	 * Guard for getHistoryChat; volatile so a value written from the callback thread is seen by
	 * later calls.
	 */
	public volatile boolean historyLoading = false;
	public KeyboardShowListener keyboardShowListener;
	public ArrayList<CCUser> selectUsers = new ArrayList<>();
	public RecyclerView selectPeopleList;
	public PrivateUserAdapter userAdapter;
	public TextView privateChatTitle;
	public View selectPeopleView;
	public View privateChatLayout;
	public View reservedView;
	/**
	 * Target of private text and image messages; null means messages go to everyone.
	 */
	public CCUser selectedUser;
	public TextView scrollDownView;
	public ImageView faceIconButton;
	public ImageView keyboardIcon;

	/**
	 * Registered by setFaceListShown(false) through observeSoftKeyboard, and it unregisters itself
	 * when the keyboard hides, so each keyboard session re-registers it.
	 */
	public SoftKeyboardUtil.OnSoftKeyboardChangeListener keyboardListener =
			new SoftKeyboardUtil.OnSoftKeyboardChangeListener() {
				@Override
				public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible, int orientation) {
					// The chat list is hidden only when a KeyboardShowListener is set, freeing
					// space for the input area while typing.
					if (keyboardShowListener != null) {
						keyboardShowListener.onKeyboardChanged(visible);
						if (visible) {
							chatListFrame.setVisibility(GONE);
						} else {
							chatListFrame.setVisibility(VISIBLE);
						}
					}
					if (visible) {
						if (enterLayout.getVisibility() != VISIBLE) {
							enterLayout.setVisibility(VISIBLE);
						}
					} else {
						// When switching to the emoji panel the keyboard hides, but enterLayout
						// must stay visible because the emoji panel is shown with it.
						if (!faceListShowing) {
							enterLayout.setVisibility(GONE);
						}
						keyboardUtil.removeGlobalOnLayoutListener(activity);
					}
					if (chatMenu != null) {
						chatMenu.onToggle(visible);
					}
				}
			};

	/**
	 * All three constructors build the same compression config before initViews so
	 * compressAndSendImage always has one; enableReserveRaw(false) and a max size of 5 * 1024 =
	 * 5120 are passed to the library.
	 */
	public ChatView(Context context) {
		super(context);
		// 初始化图片压缩配置参数
		compressConfig = new CompressConfig.Builder()
				.enableReserveRaw(false)
				.setMaxSize(5 * 1024)
				.create();
		initViews(context);
	}

	public ChatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 初始化图片压缩配置参数
		compressConfig = new CompressConfig.Builder()
				.enableReserveRaw(false)
				.setMaxSize(5 * 1024)
				.create();
		initViews(context);
	}

	public ChatView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// 初始化图片压缩配置参数
		compressConfig = new CompressConfig.Builder()
				.enableReserveRaw(false)
				.setMaxSize(5 * 1024)
				.create();
		initViews(context);
	}

	/**
	 * Casts to RelativeLayout.LayoutParams, so chatListFrame's parent must be a RelativeLayout or
	 * this throws ClassCastException.
	 */
	public void setChatListSize(int width, int height, int top, int margin) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chatListFrame.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;
		layoutParams.topMargin = top;
		layoutParams.rightMargin = margin;
		this.chatListFrame.setLayoutParams(layoutParams);
	}

	public void setBottomMargin(int margin) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chatListFrame.getLayoutParams();
		layoutParams.bottomMargin = margin;
		this.chatListFrame.setLayoutParams(layoutParams);
	}

	public void setChangeTextSize(int textSize) {
		chatAdapter.setTextSize(textSize);
	}

	public void setChatHint(String hint) {
		chatInputText.setHint(hint);
	}

	/**
	 * Clickability of the root view follows the flag, so the outer area only takes taps that close
	 * the panel when closing is allowed.
	 */
	public void setCloseEnable(boolean enable) {
		this.closeEnabled = enable;
		rootView.setClickable(enable);
	}

	public void removeKeyboardListener() {
		if (keyboardUtil != null) {
			keyboardUtil.removeGlobalOnLayoutListener(activity);
		}
	}

	public void loadHistory() {
		getHistoryChat();
	}

	/**
	 * Must run before any keyboard, gallery or send action: keyboardUtil and activity are null
	 * until this is called.
	 */
	public void attach(Activity activity, ToggleListener chatMenu, ChatInputListener chatInputListener,
	                   UserSelectListener userSelectListener) {
		this.activity = activity;
		this.chatMenu = chatMenu;
		keyboardUtil = new SoftKeyboardUtil(activity);
		this.chatInputListener = chatInputListener;
		this.userSelectListener = userSelectListener;
	}

	/**
	 * The adapter is created in initViews while roomType is still 0, so this call is what passes
	 * the real type to it.
	 */
	public void setRoomType(int roomType) {
		this.roomType = roomType;
		if (chatAdapter != null) {
			chatAdapter.setRoleType(roomType);
		}
	}

	//显示/隐藏禁言开关
	public void setShowMute(boolean showMute) {
		// Both switches read the gag-all state from CCChatManager when shown, so they start in
		// sync with the server-side state.
		if (showMute) {
			muteSwitch.setVisibility(VISIBLE);
			muteSwitch.setSelected(CCChatManager.getInstance().isGagged());

			secondaryMuteSwitch.setVisibility(VISIBLE);
			secondaryMuteSwitch.setSelected(CCChatManager.getInstance().isGagged());
		} else {
			muteSwitch.setVisibility(GONE);
			secondaryMuteSwitch.setVisibility(GONE);
		}
	}

	/**
	 * Runs on every visibility change; becoming visible jumps to the newest message.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == VISIBLE) {
			//聊天记录显示到最底部
			scrollToLatestMessage();
		}
		// With private chat enabled, roles 0 and 4 always see the private-chat selector; other
		// roles lose it while the room or the user is gagged.
		if (CCAtlasClient.getInstance().getInteractBean().isPrivate_chat()) {//是否开启私聊
			if (CCAtlasClient.getInstance().getRole() == 0 || CCAtlasClient.getInstance().getRole() == 4) {
				privateChatLayout.setVisibility(View.VISIBLE);
			} else {
				if (CCAtlasClient.getInstance().isRoomGag() || CCAtlasClient.getInstance().isGag()) {
					privateChatLayout.setVisibility(View.GONE);
				} else {
					privateChatLayout.setVisibility(View.VISIBLE);
				}
			}
		} else {
			privateChatLayout.setVisibility(View.GONE);
		}
	}

	public void setOperationListener(OperationListener operationListener) {
		this.operationListener = operationListener;
	}

	public OperationListener operationListener;

	/**
	 * 打开相册事件
	 */
	public final void openGallery() {
		if (operationListener != null) {
			operationListener.onImagePickRequested();
		}
		if (activity != null) {
			Intent picker = new Intent(Intent.ACTION_GET_CONTENT, null);
			picker.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(picker, 0);
		}
	}

	/***
	 * 处理文字发送
	 */
	public final void sendTextMessage() {
		try {
			String msg = inputEdit.getText().toString();
			if (TextUtils.isEmpty(msg) || msg.trim().isEmpty()) {
				RoomUtils.showToast(Tools.getString(R.string.cc_saas_no_send_empty));
				return;
			}
			// In room type 3 the text goes as a private message to each user whose role is 0; with
			// no such user nothing is sent, yet the input is still cleared below.
			if (roomType == 3) {
				ArrayList<CCUser> userList = CCAtlasClient.getInstance().getUserList();
				for (CCUser user : userList) {
					//发送给所有角色为0的用户
					if (user.getUserRole() == 0) {
						CCChatManager.getInstance().sendPrivateMsg2(msg.trim(), user);
					}
				}
			} else {
				if (selectedUser != null) {
					//私聊消息
					CCChatManager.getInstance().sendPrivateMsg2(msg.trim(), selectedUser);
				} else {
					CCChatManager.getInstance().sendMsg2(msg.trim());
				}
			}
			// Both the edit field and its mirror TextView are cleared, then the keyboard and input
			// area are hidden.
			inputEdit.setText("");
			chatInputText.setText("");
			keyboardUtil.hideKeyboard(inputEdit);
			enterLayout.setVisibility(GONE);
		} catch (Exception e) {
			e.printStackTrace();
			RoomUtils.showToast(Tools.getString(R.string.cc_saas_send_fail) + e.getMessage());
		}
	}

	/**
	 * Ignored while an animation runs, so repeated taps cannot restart the slide-in midway.
	 */
	public void showChatPanel() {
		if (animating) {
			return;
		}

		// The mask's visibility marks whether the one-time restyle has run: it swaps title bars,
		// moves the body down 25dp, applies the background and padding, and zeroes the list's
		// bottom margin.
		if (bottomMaskView.getVisibility() != VISIBLE) {
			bottomMaskView.setVisibility(VISIBLE);
			oldTitleBackground.setVisibility(GONE);
			titleBackground.setVisibility(VISIBLE);
			ViewGroup.MarginLayoutParams params = (MarginLayoutParams) bodyBackground.getLayoutParams();
			params.topMargin = Tools.dipToPixel(25);
			bodyBackground.setLayoutParams(params);
			bodyBackground.setBackground(Tools.getGradientDrawable(Color.parseColor("#27282A"), 0));

			ViewGroup.MarginLayoutParams params2 = (MarginLayoutParams) chatListFrame.getLayoutParams();
			params2.bottomMargin = 0;
			chatListFrame.setLayoutParams(params2);

			int padding = Tools.dipToPixel(5);
			bodyBackground.setPadding(padding, 0, padding, 0);
		}
		setVisibility(VISIBLE);
		// Without an attached Activity the panel is shown but not animated and the mute switches
		// are not updated.
		if (activity == null) {
			return;
		}
		// The animation and its listener are built once and reused on later calls.
		if (enterAnimation == null) {
			enterAnimation = AnimationUtils.loadAnimation(activity, R.anim.cc_animation_enter_right_left);
			enterAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					animating = true;
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					animating = false;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
		}
		chatListFrame.startAnimation(enterAnimation);
		// Mute switches are shown only for roles 0 and 4.
		setShowMute(CCAtlasClient.getInstance().getRole() == 0 ||
				CCAtlasClient.getInstance().getRole() == 4);
	}

	public void hideChatPanel() {
		if (animating) {
			return;
		}
		// Loaded lazily like the enter animation; this path uses activity without a null check, so
		// attach must have run.
		if (exitAnimation == null) {
			exitAnimation = AnimationUtils.loadAnimation(activity, R.anim.cc_animation_exit_left_right);
			exitAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					animating = true;
				}

				// Visibility is set to GONE only after the slide-out finishes so the animation is
				// seen; the keyboard is hidden first.
				@Override
				public void onAnimationEnd(Animation animation) {
					if (inputEdit != null) {
						keyboardUtil.hideKeyboard(inputEdit);
					}
					setVisibility(GONE);
					animating = false;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
		}
		chatListFrame.startAnimation(exitAnimation);
	}

	/**
	 * Showing the emoji panel hides the keyboard; hiding it re-registers keyboardListener and
	 * reopens the keyboard, because that listener removes itself each time the keyboard closes.
	 */
	public void setFaceListShown(boolean isFaceListShown) {
		faceListShowing = isFaceListShown;
		if (isFaceListShown) {
			faceIconButton.setVisibility(GONE);
			keyboardIcon.setVisibility(VISIBLE);
			faceListFrame.setVisibility(VISIBLE);
			enterLayout.setVisibility(VISIBLE);
			//隐藏键盘
			if (keyboardUtil != null) {
				keyboardUtil.hideKeyboard(inputEdit);
			}
		} else {
			faceIconButton.setVisibility(VISIBLE);
			keyboardIcon.setVisibility(GONE);
			faceListFrame.setVisibility(GONE);
			//恢复键盘
			if (keyboardUtil != null) {
				//恢复输入法监听
				keyboardUtil.observeSoftKeyboard(activity, keyboardListener);
				//显示键盘
				keyboardUtil.showKeyboard(inputEdit);
			}
		}
	}

	/**
	 * Called when the private-chat target leaves: messages revert to going to everyone and the
	 * user is told.
	 */
	public void resetPrivateChat() {
		selectedUser = null;
		privateChatTitle.setText("所有人");
		Toast.makeText(getContext(), "私聊用户离开房间！", Toast.LENGTH_SHORT).show();
	}

	/***
	 * 收到新消息
	 */
	public void appendMessage(ChatEntity entity) {
		// The adapter is notified of the single inserted position at the end of the list.
		chatEntities.add(entity);
		if (!chatEntities.isEmpty()) {
			if (chatRecyclerView.getVisibility() != VISIBLE) {
				chatRecyclerView.setVisibility(VISIBLE);
			}
		}
		chatAdapter.notifyItemInserted((chatEntities.size() - 1));
		// Own messages scroll to the bottom after a 1000 ms delay; for others, if the list can
		// still scroll down the reader is viewing older messages, so only the "more" indicator is
		// shown instead of jumping.
		if (entity.isSelf()) {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					scrollToLatestMessage();
				}
			}, 1000);
		} else {
			boolean lastVisibleItemBottom = chatRecyclerView.canScrollVertically(1);
			if (lastVisibleItemBottom) {
				scrollDownView.setVisibility(VISIBLE);
			} else {
				scrollToLatestMessage();
			}
		}
	}

	/**
	 * A null Intent (cancelled pick) returns silently; a missing URI or unresolved path shows a
	 * load error.
	 */
	public void handleImageResult(Intent data) {
		if (data == null) {
			return;
		}
		try {
			Uri uri = data.getData();
			if (uri == null) {
				RoomUtils.showToast(Tools.getString(R.string.cc_saas_pic_load_error));
				return;
			}
			String path = getPathFromUri(uri);
			if (!TextUtils.isEmpty(path)) {
				int degree = readImageRotation(path);
				compressAndSendImage(path, degree);
			} else {
				RoomUtils.showToast(Tools.getString(R.string.cc_saas_pic_load_error));
			}
		} catch (IOException | NumberFormatException ie) {
			RoomUtils.showToast(Tools.getString(R.string.cc_saas_pic_load_error));
		}
	}

	/**
	 * 根据 Uri 获取图片的文件路径
	 */
	public final String getPathFromUri(Uri uri) {
		if (DocumentsContract.isDocumentUri(activity, uri)) {
			// 如果是 document 类型的 Uri, 则通过 document id 处理
			if (isExternalStorageUri(uri)) {
				String[] split = DocumentsContract.getDocumentId(uri).split(":");
				// Only the primary volume is resolved, e.g. id "primary:DCIM/a.jpg" becomes the
				// external storage directory plus "/DCIM/a.jpg"; other volumes fall through to
				// null.
				if ("primary".equalsIgnoreCase(split[0])) {
					return Environment.getExternalStorageDirectory() + File.separator + split[1];
				}
			} else if (isDownloadsUri(uri)) {
				// DownloadsProvider
				String docId = DocumentsContract.getDocumentId(uri);
				// The download document id is parsed as a long. A non-numeric id throws
				// NumberFormatException, which handleImageResult reports as a load error.
				Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
				return queryDataColumn(contentUri, null, null);
			} else if (isMediaDocumentUri(uri)) {
				// MediaProvider
				String[] split = DocumentsContract.getDocumentId(uri).split(":");
				// A media id such as "image:42" selects the images table and queries the row with
				// _id 42.
				String type = split[0];
				Uri contentUri = null;
				if ("image".equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				return queryDataColumn(contentUri, "_id=?", new String[]{split[1]});
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			// 如果是 content 类型的 Uri
			if (isGooglePhotosUri(uri)) {
				return uri.getLastPathSegment();
			}
			return queryDataColumn(uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			// 如果是 file 类型的 Uri, 直接获取图片对应的路径
			return uri.getPath();
		}
		return null;
	}

	/**
	 * The argument is only stored in chatEnabled; the controls follow the client's room-wide or
	 * personal gag flag, clearing and disabling input while gagged.
	 */
	public void updateInputState(boolean enable) {
		chatEnabled = enable;

		if (CCAtlasClient.getInstance().isRoomGag() || CCAtlasClient.getInstance().isGag()) {
			chatInputText.setText("");
			chatInputText.setEnabled(false);
			inputEdit.setText("");
			// Role 3 gets its own hint whether gagged or not; other roles get a gagged or a normal
			// hint.
			if (3 == CCAtlasClient.getInstance().getRole()) {
				chatInputText.setHint(R.string.cc_inpector_chat_input_hint);
			} else {
				chatInputText.setHint(R.string.cc_chat_input_hint);
			}
			faceIcon.setImageResource(R.mipmap.chat_icon_face_small);
			faceIcon.setEnabled(false);
			bottomOpenImage.setImageResource(R.mipmap.chat_icon_img_small);
			bottomOpenImage.setEnabled(false);
			privateChatLayout.setVisibility(View.GONE);
			faceIcon.setVisibility(GONE);
			bottomOpenImage.setVisibility(GONE);
			chatInputText.setGravity(Gravity.CENTER);
		} else {
			chatInputText.setEnabled(true);
			if (3 == CCAtlasClient.getInstance().getRole()) {
				chatInputText.setHint(R.string.cc_inpector_chat_input_hint);
			} else {
				chatInputText.setHint(R.string.cc_chat_input_hint_h);
			}
			faceIcon.setImageResource(R.mipmap.chat_icon_face_small_h);
			faceIcon.setEnabled(true);
			bottomOpenImage.setImageResource(R.mipmap.chat_icon_img_small_h);
			bottomOpenImage.setEnabled(true);
			faceIcon.setVisibility(VISIBLE);
			bottomOpenImage.setVisibility(VISIBLE);
			if (CCAtlasClient.getInstance().getInteractBean().isPrivate_chat()) {//是否开启私聊
				privateChatLayout.setVisibility(View.VISIBLE);
			} else {
				privateChatLayout.setVisibility(View.GONE);
			}
			chatInputText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		}
	}

	public void setKeyboardShowListener(KeyboardShowListener keyboardShowListener) {
		this.keyboardShowListener = keyboardShowListener;
	}

	/**
	 * Rebuilds selectUsers from the current user list, skipping the user whose id matches
	 * getUserIdInPusher; clearing first keeps repeated opens from duplicating entries.
	 */
	private void getSelectUserList() {
		ArrayList<CCUser> userList = CCAtlasClient.getInstance().getUserList();
		selectUsers.clear();
		for (int i = 0; i < userList.size(); i++) {
			if (CCAtlasClient.getInstance().getUserIdInPusher().equals(userList.get(i).getUserId())) {
				continue;
			}
			selectUsers.add(userList.get(i));
		}
	}

	/***
	 * 获取历史聊天记录
	 */
	public synchronized void getHistoryChat() {
		// A second call while a fetch is in flight returns at once; failure resets the flag so a
		// retry works, while success leaves it set, so later calls do not fetch again.
		if (historyLoading) {
			return;
		}
		historyLoading = true;
		CCAtlasClient.getInstance().getChatHistory(new CCAtlasCallBack<ChatMsgHistory>() {
			@Override
			public void onSuccess(ChatMsgHistory chatMsgHistory) {
				ArrayList<ChatEntity> historyChatDataList = new ArrayList<ChatEntity>();
				for (int i = 0; i < chatMsgHistory.getChatHistoryData().size(); i++) {
					ChatPublic chatPublic = chatMsgHistory.getChatHistoryData().get(i);
					ChatEntity chatEntity = new ChatEntity();
					chatEntity.setType(chatPublic.getMsg().getType());
					chatEntity.setUserId(chatPublic.getFrom().getUserId());
					chatEntity.setUserName(chatPublic.getFrom().getUserName());
					chatEntity.setMsg(chatPublic.getMsg().getMsg());
					chatEntity.setToUser(chatPublic.getmToUser());
					chatEntity.setInOut(chatPublic.getMsg().getInOut());
					// The message time is scaled by 1000 and added to the live start time, e.g.
					// start "1000000" and time "5" give 1000000 + 5000 = 1005000 before
					// formatting.
					String time = chatPublic.getMsg().getTime();
					String liveStartTime = CCAtlasClient.getInstance().getInteractBean().getLiveTime();
					if (time != null && liveStartTime != null) {
						Long startTime = Long.parseLong(liveStartTime);
						Long msgTime = Long.parseLong(time) * 1000;
						chatEntity.setTime(Tools.getTimeLongToString(startTime + msgTime));
					}
					// A message counts as self when its sender id equals the interact bean's user
					// id, which drives alignment and scrolling elsewhere.
					if (chatPublic.getFrom().getUserId().equals(CCAtlasClient.getInstance().getInteractBean().getUserId())) {
						chatEntity.setSelf(true);
					} else {
						chatEntity.setSelf(false);
					}
					chatEntity.setUserRole(chatPublic.getFrom().getUserRole());
					historyChatDataList.add(chatEntity);
				}
				//将消息插入到列表最上方
				chatEntities.addAll(0, historyChatDataList);
				chatAdapter.notifyDataSetChanged();
				chatRecyclerView.scrollToPosition(chatEntities.size() - 1);
			}

			@Override
			public void onFailure(int code, String errorMsg) {
				historyLoading = false;
				RoomUtils.showToast(errorMsg);
			}
		});
	}

	/**
	 * Receives keyboard visibility changes; while set, the chat list is hidden during typing.
	 */
	public interface KeyboardShowListener {
		void onKeyboardChanged(boolean isShowing);
	}

	/**
	 * Receives the chosen private-chat target, or null when everyone is selected.
	 */
	public interface UserSelectListener {
		void onUserSelected(CCUser selectedUser);
	}

	/**
	 * onInputClicked fires from the two input text views; onChatToggled fires after chatOpenSwitch
	 * flips and saves its state.
	 */
	public interface ChatInputListener {
		void onInputClicked();

		void onChatToggled();

	}

	/**
	 * onImagePickRequested fires before the gallery opens; onImageClicked fires before the
	 * big-picture screen starts.
	 */
	public interface OperationListener {
		void onImagePickRequested();

		void onImageClicked();
	}

	/**
	 * 滚到底，显示最新消息
	 */
	public final void scrollToLatestMessage() {
		// Also hides the "more" indicator, since the newest message is now in view.
		chatRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
		scrollDownView.setVisibility(GONE);
	}

	/**
	 * Runs from each constructor, so it cannot use activity, keyboardUtil or listeners directly;
	 * its click handlers read them only when tapped, after attach.
	 */
	public final void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.cc_saas_view_chat_saas_layout, this, true);
		privateChatLayout = this.findViewById(R.id.ll_private_chat);
		//聊天输入框
		findViewById(R.id.cc_chat_text).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (chatInputListener != null) {
					chatInputListener.onInputClicked();
				}
			}
		});
		findViewById(R.id.cc_chat_text_simple).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (chatInputListener != null) {
					chatInputListener.onInputClicked();
				}
			}
		});
		//选择人聊天
		selectPeopleView = this.findViewById(R.id.fl_select_people);
		this.findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectPeopleView.setVisibility(GONE);
			}
		});
		// Opening the selector refreshes the candidate list every time so it reflects users who
		// joined or left.
		privateChatLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectPeopleView.setVisibility(View.VISIBLE);
				getSelectUserList();
				userAdapter.setData(selectUsers);
				userAdapter.notifyDataSetChanged();
			}
		});
		userAdapter = new PrivateUserAdapter(context, new PrivateUserAdapter.OnUserSelectListener() {
			@Override
			public void onUserSelected(CCUser user, int position) {
				// A null user means everyone was chosen; the title, listener and highlighted
				// position are updated, and the selector closes.
				selectedUser = user;
				if (selectedUser != null) {
					privateChatTitle.setText(user.getUserName());
				} else {
					privateChatTitle.setText("所有人");
				}
				selectPeopleView.setVisibility(GONE);
				if (userSelectListener != null) {
					userSelectListener.onUserSelected(selectedUser);
				}
				userAdapter.setSelectedPosition(position);
			}
		}, 0);
		selectPeopleList = (RecyclerView) this.findViewById(R.id.rv_select_people);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		selectPeopleList.setLayoutManager(layoutManager);
		userAdapter.setData(selectUsers);
		selectPeopleList.setAdapter(userAdapter);
		privateChatTitle = (TextView) this.findViewById(R.id.tv_private_chat);
		bottomMaskView = findViewById(R.id.bottom_mask_view);
		chatBackgroundButton = (Button) findViewById(R.id.room_chat_bg_btn);
		chatBackgroundButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				keyboardUtil.hideKeyboard(inputEdit);
			}
		});
		chatListFrame = (FrameLayout) findViewById(R.id.room_chat_list_fl);
		chatInputText = (TextView) findViewById(R.id.room_chat_bottom_input);
		// Tapping the input line leaves emoji mode, which registers the keyboard listener and
		// shows the keyboard.
		chatInputText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setFaceListShown(false);
			}
		});
		faceIcon = (ImageView) findViewById(R.id.room_chat_bottom_face);
		findViewById(R.id.room_chat_bottom_face_fl).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setFaceListShown(true);
			}
		});
		bottomOpenImage = (ImageView) findViewById(R.id.room_chat_bottom_open_img);
		findViewById(R.id.room_chat_bottom_open_img_fl).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openGallery();
			}
		});
		sendButton = (Button) findViewById(R.id.room_chat_bottom_send);
		sendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendTextMessage();
			}
		});
		findViewById(R.id.room_chat_bottom_send_fl).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendTextMessage();
			}
		});
		titleBackground = (LinearLayout) findViewById(R.id.titleBg);
		oldTitleBackground = (RelativeLayout) findViewById(R.id.oldTitleBg);
		roomTitle = (TextView) findViewById(R.id.room_title);
		bodyBackground = (LinearLayout) findViewById(R.id.bodyBg);
		// Passing a null listener still marks this view clickable, so taps on it are consumed
		// rather than reaching views beneath.
		findViewById(R.id.room_chat_send_l).setOnClickListener(null);
		rootView = findViewById(R.id.rootView);
		// Taps outside the content close the panel only when closing is enabled.
		rootView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (closeEnabled) {
					hideChatPanel();
				}
			}
		});
		rootView.setClickable(closeEnabled);
		enterLayout = (RelativeLayout) findViewById(R.id.room_chat_enter_rl);
		findViewById(R.id.room_chat_enter_view).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				keyboardUtil.hideKeyboard(inputEdit);
				enterLayout.setVisibility(GONE);
			}
		});
		faceListFrame = (FrameLayout) findViewById(R.id.room_chat_face_list_fl);
		inputEdit = (EditText) findViewById(R.id.room_chat_input);
		inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Non-empty input swaps the image buttons for send buttons and mirrors the text
				// into chatInputText; empty input swaps them back.
				if (s.length() > 0) {
					bottomOpenImage.setVisibility(GONE);
					sendButton.setVisibility(VISIBLE);
					chatInputText.setText(inputEdit.getText());
					openImageView.setVisibility(GONE);
					sendButtonSimple.setVisibility(VISIBLE);

					// Input over 300 characters is cut to the first 300 with the cursor at the
					// end; the setText call re-enters this watcher with length 300, so it does not
					// loop.
					if (s.length() > 300) { // 超过300输入字符过滤
						inputEdit.setText(s.subSequence(0, 300));
						inputEdit.setSelection(300);
						RoomUtils.showToast(Tools.getString(R.string.cc_saas_input_max));
					}
				} else {
					chatInputText.setText(null);
					bottomOpenImage.setVisibility(VISIBLE);
					sendButton.setVisibility(GONE);
					openImageView.setVisibility(VISIBLE);
					sendButtonSimple.setVisibility(GONE);
				}
			}
		});
		faceIconButton = (ImageView) findViewById(R.id.room_chat_face);
		faceIconButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setFaceListShown(true);
			}
		});
		keyboardIcon = (ImageView) findViewById(R.id.room_chat_keyboard);
		keyboardIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setFaceListShown(false);
			}
		});
		openImageView = (ImageView) findViewById(R.id.room_chat_open_img);
		openImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openGallery();
			}
		});
		sendButtonSimple = (Button) findViewById(R.id.room_chat_send);
		sendButtonSimple.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendTextMessage();
			}
		});
		//聊天记录
		chatRecyclerView = (RecyclerView) findViewById(R.id.room_chat_list);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		chatRecyclerView.setLayoutManager(linearLayoutManager);
		// -1 is the absent marker, so a missing preference falls back to DEFAULT_TEXT_SIZE (10).
		int textSize = SharedPreferencesUtils.getInt(context, CHAT_TEXT_SIZE_KEY, -1);
		if (textSize == -1) {
			textSize = DEFAULT_TEXT_SIZE;
		}
		chatAdapter = new ChatMessageAdapter(context, 1, roomType, textSize, new ChatMessageListener() {
			@Override
			public void onMessageClick(String url) {
				// Taps within 500 ms of the previous one are ignored so the picture screen is not
				// opened twice.
				if (Tools.isFastDoubleClick(500)) {
					return;
				}
				if (operationListener != null) {
					operationListener.onImageClicked();
				}
				CCShowBigPictureActivity.start(activity, url);
			}

			@Override
			public void onItemLongClick(int position, View itemView, boolean self) {
				// Stores the pressed message for the copy button, then places the copy menu
				// relative to chatListFrame using both views' screen positions.
				copyText = chatEntities.get(position).getMsg();

				int[] viewLocation = new int[2];
				int[] listLocation = new int[2];

				itemView.getLocationOnScreen(viewLocation);
				chatListFrame.getLocationOnScreen(listLocation);

				int viewX = viewLocation[0] - listLocation[0];
				int viewY = viewLocation[1] - listLocation[1];

				int viewHeight = itemView.getHeight();
				int viewWidth = itemView.getWidth();

				int functionWidth = functionLayout.getWidth();
				int functionHeight = functionLayout.getHeight();
				int distance = Tools.dipToPixel(5);
				int topMargin;

				// With distance 10px, a 40px-high menu and an item at y 200, 200 > 50 puts the
				// menu above at 150; at y 30 with a 60px item it goes below at 30 + 60 + 10 = 100.
				if (viewY > functionHeight + distance) { // 空白距离大于功能文案高度
					topMargin = viewY - functionHeight - distance;// 减去功能文案高度--显示在布局上方
				} else {
					topMargin = viewY + viewHeight + distance; // 加上文案和功能的距离
				}

				int leftMargin;
				// An item 300px wide with a 120px menu centres it at viewX + 150 - 60; a narrower
				// own 80px item right-aligns it at viewX - 40, other senders' items align left at
				// viewX.
				if (viewWidth > functionWidth) { // 文案大于功能布局宽度--居中显示
					leftMargin = viewX + viewWidth / 2 - functionWidth / 2;
				} else {
					if (self) { // 自己发的右侧对齐
						leftMargin = viewX - (functionWidth - viewWidth);
					} else { // 左侧对齐
						leftMargin = viewX;
					}
				}

				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.topMargin = topMargin;
				layoutParams.leftMargin = leftMargin;
				functionLayout.setLayoutParams(layoutParams);
				functionLayout.setVisibility(VISIBLE);
			}
		});
		// The adapter holds this same list, so appendMessage and getHistoryChat must notify it
		// after changing chatEntities.
		chatEntities = new ArrayList<>();
		chatAdapter.setData(chatEntities);
		chatRecyclerView.setAdapter(chatAdapter);
		chatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Reaching the bottom while scrolling hides the "more" indicator.
				boolean lastVisibleItemBottom = recyclerView.canScrollVertically(1);
				if (!lastVisibleItemBottom) {
					scrollDownView.setVisibility(GONE);
				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// 列表滑动或者拖动隐藏功能布局
				functionLayout.setVisibility(INVISIBLE);
				copyText = "";
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					scrolling = false;
				} else {
					scrolling = true;
				}
			}
		});
		faceRecyclerView = (RecyclerView) findViewById(R.id.room_chat_face_list);
		faceRecyclerView.setLayoutManager(new GridLayoutManager(context, FACE_SPAN_COUNT));
		EmojiAdapter emojiAdapter = new EmojiAdapter(context, new EmojiAdapter.EmojiClickListener() {
			@Override
			public void onFaceClick(View v, int emojiCode) {
				// Uses the same 300-character limit as the text watcher.
				EmojiUtils.insertEmojiLimited(activity, inputEdit, emojiCode, 300);
			}
		});
		faceRecyclerView.setAdapter(emojiAdapter);
		findViewById(R.id.room_chat_face_list_delete).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The deletion result is mirrored into chatInputText so the collapsed input shows
				// the same text.
				Editable editable = EmojiUtils.deleteEmoji(inputEdit);
				chatInputText.setText(editable);
			}
		});
		muteSwitch = (ImageView) findViewById(R.id.cc_chat_mute_switch);
		muteSwitch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Selected means gag-all is on; the tap asks the client for the opposite state and
				// flips the selection only on success, leaving the other switch's state unchanged.
				if (muteSwitch.isSelected()) {
					CCAtlasClient.getInstance().cancelGagAll(new CCChatCallBack<Void>() {
						@Override
						public void onSuccess(Object aVoid) {
							muteSwitch.setSelected(false);
							RoomUtils.showToast(Tools.getString(R.string.cc_saas_close_send_msg));
							CCYktLogManager.chatSilenceLog(false);
						}

						@Override
						public void onFailure(String errorMsg) {
							RoomUtils.showToast(errorMsg);
						}
					});
				} else {
					CCAtlasClient.getInstance().gagAll(new CCChatCallBack<Void>() {
						@Override
						public void onSuccess(Object aVoid) {
							muteSwitch.setSelected(true);
							RoomUtils.showToast(Tools.getString(R.string.cc_saas_open_send_msg));
							CCYktLogManager.chatSilenceLog(true);
						}

						@Override
						public void onFailure(String errorMsg) {
							RoomUtils.showToast(errorMsg);
						}
					});
				}
			}
		});
		secondaryMuteSwitch = (ImageView) findViewById(R.id.cc_chat_mute_switch2);
		secondaryMuteSwitch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same toggle as the first mute switch, but it updates only its own selected
				// state.
				if (secondaryMuteSwitch.isSelected()) {
					CCAtlasClient.getInstance().cancelGagAll(new CCChatCallBack<Void>() {
						@Override
						public void onSuccess(Object aVoid) {
							secondaryMuteSwitch.setSelected(false);
							RoomUtils.showToast(Tools.getString(R.string.cc_saas_close_send_msg));
							CCYktLogManager.chatSilenceLog(false);
						}

						@Override
						public void onFailure(String errorMsg) {
							RoomUtils.showToast(errorMsg);
						}
					});
				} else {
					CCAtlasClient.getInstance().gagAll(new CCChatCallBack<Void>() {
						@Override
						public void onSuccess(Object aVoid) {
							secondaryMuteSwitch.setSelected(true);
							RoomUtils.showToast(Tools.getString(R.string.cc_saas_open_send_msg));
							CCYktLogManager.chatSilenceLog(true);
						}

						@Override
						public void onFailure(String errorMsg) {
							RoomUtils.showToast(errorMsg);
						}
					});

				}
			}
		});

		boolean isOpen = SharedPreferencesUtils.getBoolean(context, IS_OPEN_CHAT_KEY, false);
		chatOpenSwitch = (ImageView) findViewById(R.id.cc_chat_open);
		chatOpenSwitch.setSelected(isOpen);
		chatOpenSwitch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The inverted state is saved before the view is flipped, so the stored value
				// matches the new selection, then the listener is told.
				SharedPreferencesUtils.saveBoolean(context, IS_OPEN_CHAT_KEY, !chatOpenSwitch.isSelected());
				chatOpenSwitch.setSelected(!chatOpenSwitch.isSelected());
				if (chatInputListener != null) {
					chatInputListener.onChatToggled();
				}
			}
		});
		functionLayout = (LinearLayout) findViewById(R.id.room_chat_function);
		findViewById(R.id.room_chat_function_copy).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the text stored by the last long press, then hides the menu.
				Tools.copyToClipboard(copyText);
				functionLayout.setVisibility(INVISIBLE);
			}
		});

		scrollDownView = findViewById(R.id.iv_show_more);
		scrollDownView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollToLatestMessage();
			}
		});
	}

	/**
	 * Returns the _data column of the first matching row, or null when the cursor is null or
	 * empty; the cursor is closed in every case.
	 */
	public final String queryDataColumn(Uri contentUri, String selection, String[] selectionArgs) {
		final String column_data = "_data";
		String result = null;
		final String[] projection = {column_data};
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndexOrThrow(column_data);
				result = cursor.getString(column_index);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	public static boolean isExternalStorageUri(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}

	public static boolean isDownloadsUri(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	public static boolean isMediaDocumentUri(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	public static boolean isGooglePhotosUri(Uri uri) {
		return "com.google.android.apps.photos.content".equals(uri.getAuthority());
	}

	/**
	 * Maps EXIF orientation to clockwise degrees; flips, unknown values and a missing tag all give
	 * 0. Opening the file can throw IOException, which handleImageResult reports.
	 */
	public final int readImageRotation(String path) throws IOException {
		if (TextUtils.isEmpty(path)) {
			return 0;
		}
		ExifInterface exif = new ExifInterface(path);
		int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		int degree;
		switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				degree = 0;
				break;
		}
		return degree;
	}

	/**
	 * Compresses the single picked file asynchronously; the listener carries the rotation to apply
	 * afterwards, and a synchronous failure shows a send-error toast.
	 */
	public final void compressAndSendImage(String filePath, int degree) {
		try {
			ArrayList<TImage> tImages = new ArrayList<>();
			File mFile = new File(filePath);
			tImages.add(TImage.of(mFile.getAbsolutePath(), TImage.FromType.OTHER));
			CompressImageImpl.of(activity, compressConfig, tImages, new RotateCompressListener(degree)).compress();
		} catch (Exception e) {
			e.printStackTrace();
			RoomUtils.showToast(Tools.getString(R.string.cc_saas_pic_send_error));
		}
	}

	/**
	 * Receives the compression result, rotates the compressed image by the EXIF-derived degree
	 * around its centre and rewrites it as a quality-100 JPEG over the same file, then uploads it
	 * and sends the URL publicly, privately to selectedUser, or privately to each role-0 user in
	 * room type 3; with degree 0 or an undecodable file the compressed file is uploaded unchanged,
	 * and the images list is cleared and the stream closed in finally.
	 */
	public class RotateCompressListener implements CompressImage.CompressListener {

		public int degree;

		public RotateCompressListener(int degree) {
			this.degree = degree;
		}

		@Override
		public void onCompressSuccess(ArrayList<TImage> images) {
			OutputStream fos = null;
			File file;
			try {
				file = new File(images.get(0).getCompressPath());
				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				if (degree != 0 && bitmap != null) {
					Matrix matrix = new Matrix();
					matrix.setRotate(degree, ((float) bitmap.getWidth()) / 2, ((float) bitmap.getHeight()) / 2);
					Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
					file.deleteOnExit();
					fos = new BufferedOutputStream(new FileOutputStream(file));
					bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					bitmap.recycle();
				}
				PicUploadUtils.uploadPicture(file, new CCAtlasCallBack<String>() {
					@Override
					public void onSuccess(String url) {
						if (roomType == 3) {
							ArrayList<CCUser> userList = CCAtlasClient.getInstance().getUserList();
							for (CCUser user : userList) {
								//发送给所有角色为0的用户
								if (user.getUserRole() == 0) {
									CCChatManager.getInstance().sendPrivatePic2(url, user);
								}
							}
						} else {
							// 发送图片消息
							if (selectedUser == null) {
								//不是私聊
								CCChatManager.getInstance().sendPic2(url);
							} else {
								//是私聊
								CCChatManager.getInstance().sendPrivatePic2(url, selectedUser);
							}
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMsg) {
						RoomUtils.showToast(errorMsg);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				RoomUtils.showToast(Tools.getString(R.string.cc_saas_pic_send_error));
			} finally {
				images.clear();
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		public void onCompressFailed(ArrayList<TImage> images, String msg) {
			RoomUtils.showToast(Tools.getString(R.string.cc_saas_pic_upload_error));
		}
	}
}
