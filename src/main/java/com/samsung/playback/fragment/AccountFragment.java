/*
 * Shows the account tab: a profile header for Google or Facebook sign-ins, followed by one list
 * that holds fixed menu rows, a separator, a sort row and the user's playlists. initInstanceState
 * reads the arguments and wires the retry button, adapter and RecyclerView. onResume then asks the
 * AccountPresenter to load content for the current user id, and the presenter answers through the
 * AccountImpl callbacks: progress, retry, updateItems, dialogs and toasts. updateItems rebuilds
 * mAccountPlaylistArrayList, and the row positions the adapter hands back index into that list, so
 * the two must stay in step. A playlist delete waits behind an undo snackbar, and isUndo decides
 * whether the presenter's delete runs.
 */
package com.samsung.playback.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.nispok.snackbar.listeners.EventListener;
import com.samsung.playback.R;
import com.samsung.playback.activities.FeedBackActivity;
import com.samsung.playback.activities.LoginActivity;
import com.samsung.playback.activities.PlaylistActivity;
import com.samsung.playback.adapter.MyPlaylistAdapter;
import com.samsung.playback.bus.BusProvider;
import com.samsung.playback.busEvent.EventChangeColors;
import com.samsung.playback.busEvent.EventLocale;
import com.samsung.playback.dialog.MenuPopupDialog;
import com.samsung.playback.global.TempMyPlaylist;
import com.samsung.playback.impl.AccountImpl;
import com.samsung.playback.manager.ActivityManager;
import com.samsung.playback.manager.AnalyticsManager;
import com.samsung.playback.manager.Constant;
import com.samsung.playback.manager.LanguageManager;
import com.samsung.playback.manager.MyLoginManager;
import com.samsung.playback.model.AccountPlaylist;
import com.samsung.playback.model.Channel;
import com.samsung.playback.model.Menu;
import com.samsung.playback.model.Playlist;
import com.samsung.playback.model.SortOrder;
import com.samsung.playback.presenter.AccountPresenter;
import com.samsung.playback.util.DeviceUtil;
import com.samsung.playback.util.IntentUtil;
import com.samsung.playback.util.Logger;
import com.squareup.otto.Subscribe;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's view through AccountImpl, handles the retry button through
 * View.OnClickListener, and receives row events from MyPlaylistAdapter.
 */
public class AccountFragment extends BaseStartToPlaylistFragment implements
		AccountImpl, View.OnClickListener, MyPlaylistAdapter.MyPlaylistCallBack {

	private LanguageManager mLanguageManager;
	/**
	 * updateColors replaces this with the channel's primary color. It is returned by
	 * getFilterColor and parsed for the undo snackbar's action color.
	 */
	private String filterColor = "#fff";
	private MyLoginManager mLoginManager;
	private TempMyPlaylist mTempMyPlaylist;
	// [START] Initialize variable
	private String mTitle = "";
	private String mTitleEn = "";
	/**
	 * Base endpoint; every load appends "?user_id=" and the login manager's current id.
	 */
	private String mTargetUrl;
	/**
	 * Tab position from the arguments, returned by getCategoryPosition and sent in
	 * EventChangeColors.
	 */
	private int mCategoryType;
	// [END] Initialize variable
	private Activity mActivity;

	// [START] Initialize UI
	private RecyclerView mRecyclerView;
	private ProgressBar mProgressBar;
	private TextView txtError;
	private Button btnRetry;
	// [END] Initialize UI

	private AccountPresenter mPresenter;
	/**
	 * Rows handed to the adapter. Every position received from the adapter, popup or dialogs is
	 * looked up in this list.
	 */
	private ArrayList<AccountPlaylist> mAccountPlaylistArrayList;
	/**
	 * Raw playlists from the last updateItems call; they are saved in the instance state and
	 * copied to TempMyPlaylist.
	 */
	private ArrayList<Playlist> mPlaylistArrayList;

	private MyPlaylistAdapter mAdapter;

	/**
	 * Set when undo is tapped. The snackbar's onDismiss reads it to skip the server delete once,
	 * then clears it.
	 */
	private boolean isUndo = false;
	private RelativeLayout rlProfileInfo;
	private CircleImageView imvProfileImage;
	private TextView txtName, txtEmail, txtBeginDate, txtExpireDate;
	private TextView mTxtSort;

	private AnalyticsManager playbackAnalyticsManager;

	/**
	 * The arguments stored here are read back by initialBundleData; a fragment built without them
	 * fails there.
	 */
	public static AccountFragment newInstance(String title, String targetUrl, int position) {
		Bundle arg = new Bundle();
		arg.putString(Constant.BundleKey.TITLE, title);
		arg.putString(Constant.BundleKey.TARGET_URL, targetUrl);
		arg.putInt(Constant.BundleKey.POSITION, position);
		AccountFragment fragment = new AccountFragment();
		fragment.setArguments(arg);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		playbackAnalyticsManager = AnalyticsManager.getInstance(getActivity());
	}

	@Override
	String getFilterColor() {
		return filterColor;
	}

	@Override
	int getCategoryPosition() {
		return mCategoryType;
	}

	@Override
	int getUserId() {
		return mLoginManager.getUserId();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mTxtSort = view.findViewById(R.id.txt_sort_playlist);
		mRecyclerView = view.findViewById(R.id.recycler);
		mProgressBar = view.findViewById(R.id.progress);
		txtError = view.findViewById(R.id.txt_no_data);
		btnRetry = view.findViewById(R.id.btn_retry);
		rlProfileInfo = view.findViewById(R.id.rlProfileInfo);
		imvProfileImage = view.findViewById(R.id.profile_image);
		txtName = view.findViewById(R.id.txtName);
		txtEmail = view.findViewById(R.id.txtEmail);
		txtBeginDate = view.findViewById(R.id.txtBeginDate);
		txtExpireDate = view.findViewById(R.id.txtExpireDate);
		// Adds 8dp of top padding, converted to pixels for the device's density.
		mRecyclerView.setPadding(0, DeviceUtil.dpToPx(mActivity, 8), 0, 0);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_account;
	}

	/**
	 * Left empty because this tab starts loading from onResume through loadAndUpdateContent.
	 */
	@Override
	protected void startDownloadContent() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void initInstanceState(Bundle savedInstanceState) {
		mLanguageManager = LanguageManager.getInstance(getActivity());
		mTempMyPlaylist = TempMyPlaylist.getInstance();
		mLanguageManager = LanguageManager.getInstance(mActivity);
		mPresenter = new AccountPresenter(mActivity, this);
		mLoginManager = MyLoginManager.getInstance(mActivity);
		// setListener and setUpRecyclerView use views found in onViewCreated, so those must
		// already be bound. setUpAdapter must run before setUpRecyclerView, which attaches
		// mAdapter.
		initialBundleData();
		setListener();
		setUpAdapter();
		setUpRecyclerView();
	}

	private void initialBundleData() {
		// Position defaults to 0 when absent; the title and URL stay null if missing.
		mCategoryType = getArguments().getInt(Constant.BundleKey.POSITION, 0);
		mTitle = getArguments().getString(Constant.BundleKey.TITLE);
		mTitleEn = mTitle;
		mTargetUrl = getArguments().getString(Constant.BundleKey.TARGET_URL);
	}

	private void setListener() {
		btnRetry.setOnClickListener(this);
	}

	private void setUpAdapter() {
		mAdapter = new MyPlaylistAdapter(mActivity, this);
	}

	private void setUpRecyclerView() {
		// Change animations are turned off so that notifyItemChanged, used by the sort row and
		// edits, redraws in place without a crossfade.
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
		((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
		mRecyclerView.setAdapter(mAdapter);
	}

	private void setUpProfileInfo() {
		// The header is shown only for Google or Facebook sign-ins. An empty image string skips
		// Glide and keeps the current image, and Facebook users get no email line. getUserInfo
		// then fills in the subscription dates.
		if (mLoginManager.isGoogleSignIned() || mLoginManager.isFacebookSignIned()) {
			rlProfileInfo.setVisibility(View.VISIBLE);
			if (!mLoginManager.getUserImage().equalsIgnoreCase("")) {
				Glide.with(getActivity()).load(mLoginManager.getUserImage()).into(imvProfileImage);
			}
			txtName.setText(mLoginManager.getUserName());
			txtEmail.setText(mLoginManager.getUserEmail());
			if (mLoginManager.isFacebookSignIned()) {
				txtEmail.setVisibility(View.GONE);
			}
			getUserInfo();
		} else {
			rlProfileInfo.setVisibility(View.GONE);
		}
	}

	/**
	 * Get user data
	 */
	private void getUserInfo() {
		// Sends a GET request for the signed-in email, encoded with Uri.encode, carrying JSON
		// headers and access headers. The response handler writes the begin and expire lines.
		AsyncHttpClient mAsyncHttpClient;
		mAsyncHttpClient = new AsyncHttpClient();
		mAsyncHttpClient.addHeader("Accept", "application/json");
		mAsyncHttpClient.addHeader("Content-Type", "application/json");
		mAsyncHttpClient.addHeader("X-Access-Key", "YOUR_ACCESS_KEY");
		mAsyncHttpClient.addHeader("X-Secret-Key", "YOUR_SECRET_KEY");
		mAsyncHttpClient.get(getActivity(),
				"https://playback.example/api/bein/get_user_data?username="
						+ Uri.encode(mLoginManager.getUserEmail()), null, "application/json",
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						try {
							Logger.e("onSuccess", response.toString());
							// Only status 1 changes the labels, and it reads only the first
							// element of "data". Any other status, a JSON error or a date that
							// fails to parse is caught and leaves the old text.
							if (response.getInt("status") == 1) {
								JSONObject obj = response.getJSONArray("data").getJSONObject(0);
								SimpleDateFormat inputDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
								// The trailing Z marks UTC; the output shows the user's local time.
								inputDate.setTimeZone(TimeZone.getTimeZone("UTC"));
								// Because this format has no time zone set, it uses the device's
								// default zone. A UTC time parsed above is therefore shown as
								// local day-month-year hours:minutes.
								SimpleDateFormat outputDate = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
								Date startDate = inputDate.parse(obj.getString("StartDate"));
								Date endDate = inputDate.parse(obj.getString("EndDate"));
								txtBeginDate.setText(String.format("%s \t  %s", "Begin", outputDate.format(startDate)));
								txtExpireDate.setText(String.format("%s \t  %s", "Expire", outputDate.format(endDate)));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  Throwable e, JSONObject response) {
						// Failures are only logged; the date labels keep whatever they showed
						// before.
						Logger.e("onFailure", e.getMessage());
					}
				});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the raw playlists are saved. restoreInstanceState rebuilds every row from them
		// through updateItems.
		outState.putParcelableArrayList("arrayList", mPlaylistArrayList);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void restoreInstanceState(Bundle savedInstanceState) {
		// The list may come back null, and updateItems then shows the menu rows alone.
		mPlaylistArrayList = savedInstanceState.getParcelableArrayList("arrayList");
		updateItems(mPlaylistArrayList);
	}

	@Override
	public void onResume() {
		super.onResume();
		loadAndUpdateContent();
	}

	/**
	 * Applies the stored locale before each load, which runs on every resume.
	 */
	private void loadAndUpdateContent() {
		mLanguageManager.setLocale();
		// [START] : Call API to load the content for Account Tab
		mPresenter.loadContent(mTargetUrl + "?user_id=" + mLoginManager.getUserId());
		// [END] : Call API to load the content for Account Tab
	}

	/**
	 * The presenter's answer comes back through upDateUserId, which reloads the content.
	 */
	private void changeUserId() throws JSONException {
		mPresenter.loadUserId();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Subscribes onLocaleEvent; unregistered in onStop.
		BusProvider.getInstance().register(this);
	}

	@Override
	public void onStop() {
		BusProvider.getInstance().unregister(this);
		super.onStop();
	}

	public String getTitle() {
		// The Thai title is used when the language is Thai, otherwise the English one.
		return mLanguageManager.isThaiLanguage() ? mTitle : mTitleEn;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_retry:
				// An id of -1 makes retry first fetch a user id, and the reload follows through
				// upDateUserId. Any other id retries the load directly.
				if (mLoginManager.getUserId() == -1) {
					try {
						changeUserId();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					mPresenter.onRetryClicked(mTargetUrl + "?user_id=" + mLoginManager.getUserId());
				}
				break;
			default:
				break;
		}
	}

	private void onMenuSettingsClicked() {
		// The current language index is preselected. The callback acts only on a different choice
		// and returns true so that the selection is kept.
		final int selecter = mLanguageManager.getSelecter();
		new MaterialDialog.Builder(mActivity)
				.title(getResources().getString(R.string.text_edit_language))
				.items(R.array.language)
				.itemsCallbackSingleChoice(selecter, new MaterialDialog.ListCallbackSingleChoice() {
					@Override
					public boolean onSelection(MaterialDialog dialog, View view, int which,
											   CharSequence text) {
						if (selecter != which) {
							setUpLanguage(which);
							// setUpLanguage stores and applies the new language. The posted
							// EventLocale reaches onLocaleEvent, which rebuilds the rows with the
							// new strings.
							updateLocale(which);
						}
						return true;
					}
				})
				.positiveText(getResources().getString(R.string.action_ok))
				.negativeText(getResources().getString(R.string.action_cancel)).show();
	}

	private void setUpLanguage(int number) {
		mLanguageManager.setLanguage(number);
		mLanguageManager.setLocale();
	}

	private void updateLocale(int number) {
		BusProvider.getInstance().postQueue(new EventLocale(number));
	}

	private void startPlaylistIntent(Playlist playlist, ImageView shareImageView, boolean isUpdateUI) {
		Intent intent = new Intent(mActivity, PlaylistActivity.class);
		// The favorite flag travels as an extra; the base class then starts the activity with the
		// playlist and the image view.
		intent.putExtra(Constant.BundleKey.FAVORITE, playlist.getFavorite());
		super.startIntent(intent, playlist, shareImageView, isUpdateUI);
	}

	@Override
	public void onItemClicked(View view, int position) {
		// The clicked view is cast to ImageView, so the adapter must pass one for playlist rows.
		startPlaylistIntent(mAccountPlaylistArrayList.get(position).getPlaylist(),
				(ImageView) view, false);
	}

	@Override
	public void onItemMoreOptionClicked(View view, final int position) {
		// The row position travels with the popup and is handed to the presenter together with the
		// chosen item.
		MenuPopupDialog popup = new MenuPopupDialog(mActivity, view,
				position, R.menu.popup_my_playlist, new MenuPopupDialog.MemuPopupCallBack() {
			@Override
			public void onMenuItemClick(MenuItem item, int position) {
				mPresenter.onMenuItemClick(item, position);
			}
		});
		popup.show();
	}

	@Override
	public void onNoDataInPlaylist(boolean isEmpty) {
		// Only the visibility of the error text differs between the branches; both clear its text
		// through systemError(null).
		if (isEmpty) {
			showTextError();
			systemError(null);
		} else {
			hideTextError();
			systemError(null);
		}
	}

	@Override
	public void onMenuItemClickListener(int pos) {
		// pos follows the order of the account_menu rows: 0 opens LoginActivity for a result, 1
		// opens the language dialog, 2 opens feedback. Other values do nothing, and each handled
		// case logs a click event.
		switch (pos) {
			case 0:
				Intent i = new Intent(mActivity, LoginActivity.class);
				mActivity.startActivityForResult(i, 1111);
				mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				playbackAnalyticsManager.setEvents(Constant.Analytics.ACCOUNT_SYNC, "Click", "");
				break;
			case 1:
				onMenuSettingsClicked();
				playbackAnalyticsManager.setEvents(Constant.Analytics.ACCOUNT_PREFERRED, "Click", "");
				break;
			case 2:
				ActivityManager.getInstance().intent(mActivity, FeedBackActivity.class, 4, false);
				playbackAnalyticsManager.setEvents(Constant.Analytics.ACCOUNT_LEAVE_FEEDBACK, "Click", "");
				break;
		}
	}

	@Override
	public void onSortOrderClickListener(final View view, final int position) {
		// Shows the sort popup for the sort row and forwards the chosen item and row position to
		// the presenter.
		MenuPopupDialog popup = new MenuPopupDialog(mActivity, view, position, R.menu.popup_sort, new MenuPopupDialog.MemuPopupCallBack() {
			@Override
			public void onMenuItemClick(MenuItem item, int position) {
				mPresenter.onMenuItemClick(item, position);
			}
		});
		popup.show();
	}

	@Override
	public void updateTitle(Channel channel) {
		mTitle = channel.getTitle();
		mTitleEn = channel.getTitleEn();
	}

	@Override
	public void updateColors(Channel channel) {
		// Stores the channel color for the snackbar, while the posted event carries fixed color
		// strings together with this tab's position.
		filterColor = channel.getPrimaryColor();
		BusProvider.getInstance().postQueue(new EventChangeColors(mCategoryType, "#78909C", "#78909C", "#fbe9e7", "#fbe9e7"));
	}

	@Override
	public void showProgress() {
		// The spinner appears only while the list is empty, so a reload over existing rows leaves
		// them uncovered.
		if (mAdapter == null || mAdapter.getItemCount() == 0)
			mProgressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideProgress() {
		mProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void showButtonRetry() {
		btnRetry.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideButtonRetry() {
		btnRetry.setVisibility(View.GONE);
	}

	@Override
	public void showTextError() {
		txtError.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideTextError() {
		txtError.setVisibility(View.GONE);
	}

	@Override
	public void updateItems(Object object) {
		// Each rebuild refreshes the header, which sends a new getUserInfo request. The object
		// must be an ArrayList of Playlist or null.
		setUpProfileInfo();
		this.mPlaylistArrayList = (ArrayList<Playlist>) object;

		mAccountPlaylistArrayList = new ArrayList<>();
		mAccountPlaylistArrayList.addAll(getMenuList());

		// Menu rows are always present; the separator, sort row and playlist rows are added only
		// when playlists exist. With 3 menu entries and 2 playlists there are 7 rows, and the
		// playlists sit at positions 5 and 6.
		if (mPlaylistArrayList != null && mPlaylistArrayList.size() != 0) {
			mAccountPlaylistArrayList.add(getSeparator());
			mAccountPlaylistArrayList.add(getMenuSortOrder());

			for (int i = 0; i < mPlaylistArrayList.size(); i++) {
				AccountPlaylist accountPlaylist = new AccountPlaylist();
				accountPlaylist.setType("playlist");
				accountPlaylist.setPlaylist(mPlaylistArrayList.get(i));
				mAccountPlaylistArrayList.add(accountPlaylist);
			}
		}
		mAdapter.updateItems(mAccountPlaylistArrayList);
	}

	/**
	 * The sort row is recreated with the character label on each rebuild, so a most-view label
	 * shown earlier goes back to character.
	 */
	private AccountPlaylist getMenuSortOrder() {
		SortOrder menuSortOrder = new SortOrder();
		menuSortOrder.setSortTitle(mActivity.getString(R.string.popup_character));

		AccountPlaylist accountPlaylist = new AccountPlaylist();
		accountPlaylist.setType("sortOrder");
		accountPlaylist.setSortOrder(menuSortOrder);
		return accountPlaylist;
	}

	private AccountPlaylist getSeparator() {
		AccountPlaylist separator = new AccountPlaylist();
		separator.setType("separator");
		return separator;
	}

	private ArrayList<AccountPlaylist> getMenuList() {

		ArrayList<AccountPlaylist> accountPlaylistArrayList = new ArrayList<>();
		// Titles and icons are paired by index. An entry without an icon gets -1, and the
		// TypedArray is recycled once the loop ends.
		String[] arrayList = getResources().getStringArray(R.array.account_menu);
		TypedArray iconList = getResources().obtainTypedArray(R.array.account_menu_image);

		for (int i = 0; i < arrayList.length; i++) {
			Menu menu = new Menu();
			if (i == 0) {
				// The first row uses its array title when the user signed in by IMEI and the
				// un-sync bookmarks text otherwise.
				menu.setTitle(mLoginManager.isImeiSignIn() ? arrayList[i] : getString(R.string.menu_un_sync_bookmarks));
			} else {
				menu.setTitle(arrayList[i]);
			}
			menu.setImgResource(iconList.getResourceId(i, -1));
			AccountPlaylist accountPlaylist = new AccountPlaylist();
			accountPlaylist.setMenu(menu);
			accountPlaylist.setType("menu");
			accountPlaylistArrayList.add(accountPlaylist);
		}

		iconList.recycle();
		return accountPlaylistArrayList;
	}

	@Override
	public void upDateUserId(int userId) {
		mPresenter.loadContent(mTargetUrl + "?user_id=" + mLoginManager.getUserId());
	}

	@Override
	public void systemError(String errMsg) {
		// A null message clears the error text.
		txtError.setText(errMsg);
	}

	@Override
	public void showConfirmDeleteDialog(final int position) {
		new AlertDialog.Builder(mActivity)
				.setMessage(mActivity.getString(R.string.text_confirm_delete))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.action_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// position is resolved only when OK is tapped, against the list as it is
						// then. Cancel only closes the dialog.
						mPresenter.confirmDelete(mLoginManager.getUserId(), mAccountPlaylistArrayList.get(position).getPlaylist().getId());
					}
				})
				.setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.create()
				.show();
	}

	@Override
	public void showUndoSnackBar(final int userId, final String playlistId) {
		// Lifecycle of a delete: onShown removes the row locally, undo restores it through
		// undoPlaylist, and onDismiss clears the adapter's backup and calls the server delete
		// unless undo was tapped. When another snackbar replaces this one, the delete runs at once
		// without checking isUndo.
		SnackbarManager.show(Snackbar.with(mActivity)
				.text(R.string.text_deleted_playlist)
				.duration(4000L)
				.actionLabel(getString(R.string.action_undo))
				.actionColor(Color.parseColor(filterColor))
				.actionListener(new ActionClickListener() {
					@Override
					public void onActionClicked(Snackbar snackbar) {
						isUndo = true;
						mAdapter.undoPlaylist();
					}
				}).eventListener(new EventListener() {
					@Override
					public void onShowByReplace(Snackbar snackbar) {
					}

					@Override
					public void onShown(Snackbar snackbar) {
						mAdapter.deletePlaylistById(playlistId);
					}

					@Override
					public void onDismissByReplace(Snackbar snackbar) {
						mAdapter.resetBackUpData();
						try {
							mPresenter.deletePlaylist(userId, playlistId);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onDismissed(Snackbar snackbar) {
					}

					@Override
					public void onDismiss(Snackbar snackbar) {
						mAdapter.resetBackUpData();
						if (!isUndo) {
							try {
								mPresenter.deletePlaylist(userId, playlistId);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							isUndo = false;
						}
					}

					@Override
					public void onShow(Snackbar snackbar) {
					}
				}));
	}

	@Override
	public void deleted(String msg) {
		showToast(msg);
	}

	@Override
	public void deleteFailed(String msg) {
		showToast(msg);
		// After a failed delete, the list is reloaded so the rows match the server again.
		mPresenter.loadContent(mTargetUrl + "?user_id=" + mLoginManager.getUserId());
	}

	@Override
	public void showEditDialog(int position) {
		final Playlist playlist = mAccountPlaylistArrayList.get(position).getPlaylist();
		new MaterialDialog.Builder(mActivity)
				.title(R.string.text_title_edit_playlist_name)
				.inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
				.positiveText(R.string.action_ok)
				.input(mActivity.getString(R.string.text_hint_playlist_name), playlist.getTitle(), false, new MaterialDialog.InputCallback() {
					@Override
					public void onInput(MaterialDialog dialog, CharSequence input) {
						// The comparison ignores case, so renaming "Rock" to "rock" is not sent.
						// The local title changes before the server call, and updateFailed reloads
						// the list if that call fails.
						if (!playlist.getTitle().equalsIgnoreCase(input.toString())) {
							playlist.setTitle(input.toString());
							mAdapter.notifyDataSetChanged();
							try {
								mPresenter.editPlaylist(playlist.getId(), input.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}).show();
	}

	@Override
	public void updated(String msg) {
		showToast(msg);
	}

	@Override
	public void updateFailed(String msg) {
		showToast(msg);
		mPresenter.loadContent(mTargetUrl + "?user_id=" + mLoginManager.getUserId());
	}

	@Override
	public void sharePlaylist(int position, MenuItem item) {
		try {
			// The share payload carries the playlist id, title and cover image; the video id and
			// description are empty strings.
			String playlist_id = mAccountPlaylistArrayList.get(position).getPlaylist().getId();
			String title = mAccountPlaylistArrayList.get(position).getPlaylist().getTitle();
			String image = mAccountPlaylistArrayList.get(position).getPlaylist().getImageCover();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("PLAYLIST_ID", playlist_id);
			jsonObject.put("VIDEO_ID", "");
			jsonObject.put("TITLE", title);
			jsonObject.put("DESC", "");
			jsonObject.put("IMAGE", image);
			IntentUtil.sharePlaylistIntent(mActivity, jsonObject, item);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sortByCharacter(int position) {
		// Only the label of the sort row changes here; the item is then redrawn.
		mAccountPlaylistArrayList.get(position).getSortOrder().setSortTitle(mActivity.getString(R.string.popup_character));
		mAdapter.notifyItemChanged(position);
	}

	@Override
	public void sortByMostView(int position) {
		mAccountPlaylistArrayList.get(position).getSortOrder().setSortTitle(mActivity.getString(R.string.popup_most_view));
		mAdapter.notifyItemChanged(position);
	}

	@Override
	public void updateTempMyPlaylist() {
		// Copies the raw playlists from the latest updateItems call into the TempMyPlaylist
		// singleton.
		mTempMyPlaylist.setPlaylists(mPlaylistArrayList);
	}

	@Subscribe
	public void onLocaleEvent(EventLocale event) {
		// Rebuilds the rows so that the menu titles and sort label are read again in the new
		// locale.
		updateItems(mPlaylistArrayList);
	}

}
