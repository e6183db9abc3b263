/*
 * Tells the data-binding runtime which binding class to build for a view inflated from one of this
 * module's layouts. A static table turns each R.layout id into a small local id; getDataBinder
 * switches on that id, checks the root view's tag and builds the matching BindingImpl, while
 * getLayoutId goes the other way, from tag to layout id. Two nested lookup classes hold the
 * tag-to-layout map and the id-to-name table of binding variables, and collectDependencies adds
 * the base adapters mapper to the runtime's search.
 */
package com.cyvalin.zimkit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvalin.zimkit.databinding.ActivityGroupChatSettingBindingImpl;
import com.cyvalin.zimkit.databinding.ActivityGroupMembersBindingImpl;
import com.cyvalin.zimkit.databinding.ActivityPrivateChatSettingBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitActivityCreateSingleChatBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitActivityForwardDetailsBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitActivityForwardSelectBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitActivityGroupCreateAndJoinBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitActivityVideoBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitDialogConfirmForwardBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitFragmentConversationBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitFragmentMessageBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitItemConversationBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitItemEmojiBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitItemInputMoreBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitItemMessageCustomBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitItemMessageReceiveAudioBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitItemMessageReceiveCombineBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitItemMessageReceiveFileBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitItemMessageReceivePhotoBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitItemMessageReceiveTextBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitItemMessageReceiveVideoBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitItemMessageRevokeBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitItemMessageSendAudioBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitItemMessageSendCombineBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitItemMessageSendFileBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitItemMessageSendPhotoBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitItemMessageSendTextBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitItemMessageSendVideoBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitItemMessageSystemBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitItemMessageTipsBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitLayoutInputBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitLayoutInputEmojiBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitLayoutInputMoreBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitLayoutInputViewBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitLayoutInputViewExpandBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitLayoutMessagePopMenuBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitLayoutProcessBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitLayoutRecordAudioBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitLayoutSeletectCallTypeBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitLayoutSeletectChatTypeBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitLayoutTitleBarBindingImpl;
import com.cyvalin.zimkit.databinding.ZimkitLayoutToastBindingImpl;

import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the data-binding layouts of the zimkit module (ids 1 to 42, in layout-name order) to their
 * bindings, checking the root tag "layout/<name>_0" that each of these layouts carries.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key; 0 is therefore
   * free to mean "not a layout of this mapper", and getDataBinder relies on this in its
   * greater-than-zero test.
   */
  private static final int LAYOUT_ACTIVITYGROUPCHATSETTING = 1;

  private static final int LAYOUT_ACTIVITYGROUPMEMBERS = 2;

  /**
   * The three layouts without the zimkit_ prefix come first because "activity_" sorts before
   * "zimkit_".
   */
  private static final int LAYOUT_ACTIVITYPRIVATECHATSETTING = 3;

  private static final int LAYOUT_ZIMKITACTIVITYCREATESINGLECHAT = 4;

  private static final int LAYOUT_ZIMKITACTIVITYFORWARDDETAILS = 5;

  private static final int LAYOUT_ZIMKITACTIVITYFORWARDSELECT = 6;

  private static final int LAYOUT_ZIMKITACTIVITYGROUPCREATEANDJOIN = 7;

  private static final int LAYOUT_ZIMKITACTIVITYVIDEO = 8;

  private static final int LAYOUT_ZIMKITDIALOGCONFIRMFORWARD = 9;

  /**
   * The constants are private and read only by the table and the switch, so they can be
   * renumbered, as long as both places change together, without affecting anything outside this
   * class.
   */
  private static final int LAYOUT_ZIMKITFRAGMENTCONVERSATION = 10;

  private static final int LAYOUT_ZIMKITFRAGMENTMESSAGE = 11;

  private static final int LAYOUT_ZIMKITITEMCONVERSATION = 12;

  private static final int LAYOUT_ZIMKITITEMEMOJI = 13;

  private static final int LAYOUT_ZIMKITITEMINPUTMORE = 14;

  private static final int LAYOUT_ZIMKITITEMMESSAGECUSTOM = 15;

  /**
   * Message items come in receive and send pairs: ids 16 to 21 are the receive layouts and 23 to
   * 28 the send layouts, with revoke, 22, between them because of name order.
   */
  private static final int LAYOUT_ZIMKITITEMMESSAGERECEIVEAUDIO = 16;

  private static final int LAYOUT_ZIMKITITEMMESSAGERECEIVECOMBINE = 17;

  private static final int LAYOUT_ZIMKITITEMMESSAGERECEIVEFILE = 18;

  private static final int LAYOUT_ZIMKITITEMMESSAGERECEIVEPHOTO = 19;

  private static final int LAYOUT_ZIMKITITEMMESSAGERECEIVETEXT = 20;

  private static final int LAYOUT_ZIMKITITEMMESSAGERECEIVEVIDEO = 21;

  private static final int LAYOUT_ZIMKITITEMMESSAGEREVOKE = 22;

  private static final int LAYOUT_ZIMKITITEMMESSAGESENDAUDIO = 23;

  private static final int LAYOUT_ZIMKITITEMMESSAGESENDCOMBINE = 24;

  private static final int LAYOUT_ZIMKITITEMMESSAGESENDFILE = 25;

  private static final int LAYOUT_ZIMKITITEMMESSAGESENDPHOTO = 26;

  private static final int LAYOUT_ZIMKITITEMMESSAGESENDTEXT = 27;

  private static final int LAYOUT_ZIMKITITEMMESSAGESENDVIDEO = 28;

  /**
   * System and tips items, 29 and 30, end the item block; from 31 onward the ids belong to the
   * zimkit_layout_ group.
   */
  private static final int LAYOUT_ZIMKITITEMMESSAGESYSTEM = 29;

  private static final int LAYOUT_ZIMKITITEMMESSAGETIPS = 30;

  private static final int LAYOUT_ZIMKITLAYOUTINPUT = 31;

  private static final int LAYOUT_ZIMKITLAYOUTINPUTEMOJI = 32;

  private static final int LAYOUT_ZIMKITLAYOUTINPUTMORE = 33;

  private static final int LAYOUT_ZIMKITLAYOUTINPUTVIEW = 34;

  private static final int LAYOUT_ZIMKITLAYOUTINPUTVIEWEXPAND = 35;

  private static final int LAYOUT_ZIMKITLAYOUTMESSAGEPOPMENU = 36;

  private static final int LAYOUT_ZIMKITLAYOUTPROCESS = 37;

  private static final int LAYOUT_ZIMKITLAYOUTRECORDAUDIO = 38;

  private static final int LAYOUT_ZIMKITLAYOUTSELETECTCALLTYPE = 39;

  private static final int LAYOUT_ZIMKITLAYOUTSELETECTCHATTYPE = 40;

  private static final int LAYOUT_ZIMKITLAYOUTTITLEBAR = 41;

  /**
   * The highest id, 42, matches the capacity given to INTERNAL_LAYOUT_ID_LOOKUP and the number of
   * cases in getDataBinder.
   */
  private static final int LAYOUT_ZIMKITLAYOUTTOAST = 42;

  /**
   * Keys are R.layout resource ids and values are the local ids above; the table is sized for its
   * 42 entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(42);

  static {
    // Filled once when the class loads, before any getDataBinder call can read it. A layout left
    // out of this block would make getDataBinder return null for it, even though a case for it
    // exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.activity_group_chat_setting, LAYOUT_ACTIVITYGROUPCHATSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.activity_group_members, LAYOUT_ACTIVITYGROUPMEMBERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.activity_private_chat_setting, LAYOUT_ACTIVITYPRIVATECHATSETTING);
    // From here on every layout name starts with zimkit_, and the puts follow the order of the
    // constants, so the nth put maps to local id n.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_activity_create_single_chat, LAYOUT_ZIMKITACTIVITYCREATESINGLECHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_activity_forward_details, LAYOUT_ZIMKITACTIVITYFORWARDDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_activity_forward_select, LAYOUT_ZIMKITACTIVITYFORWARDSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_activity_group_create_and_join, LAYOUT_ZIMKITACTIVITYGROUPCREATEANDJOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_activity_video, LAYOUT_ZIMKITACTIVITYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_dialog_confirm_forward, LAYOUT_ZIMKITDIALOGCONFIRMFORWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_fragment_conversation, LAYOUT_ZIMKITFRAGMENTCONVERSATION);
    // Lookups are by resource id, and SparseIntArray keeps its keys sorted by itself, so the order
    // of these puts does not affect lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_fragment_message, LAYOUT_ZIMKITFRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_item_conversation, LAYOUT_ZIMKITITEMCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_item_emoji, LAYOUT_ZIMKITITEMEMOJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_item_input_more, LAYOUT_ZIMKITITEMINPUTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_item_message_custom, LAYOUT_ZIMKITITEMMESSAGECUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_item_message_receive_audio, LAYOUT_ZIMKITITEMMESSAGERECEIVEAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_item_message_receive_combine, LAYOUT_ZIMKITITEMMESSAGERECEIVECOMBINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_item_message_receive_file, LAYOUT_ZIMKITITEMMESSAGERECEIVEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_item_message_receive_photo, LAYOUT_ZIMKITITEMMESSAGERECEIVEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_item_message_receive_text, LAYOUT_ZIMKITITEMMESSAGERECEIVETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_item_message_receive_video, LAYOUT_ZIMKITITEMMESSAGERECEIVEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_item_message_revoke, LAYOUT_ZIMKITITEMMESSAGEREVOKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_item_message_send_audio, LAYOUT_ZIMKITITEMMESSAGESENDAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_item_message_send_combine, LAYOUT_ZIMKITITEMMESSAGESENDCOMBINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_item_message_send_file, LAYOUT_ZIMKITITEMMESSAGESENDFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_item_message_send_photo, LAYOUT_ZIMKITITEMMESSAGESENDPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_item_message_send_text, LAYOUT_ZIMKITITEMMESSAGESENDTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_item_message_send_video, LAYOUT_ZIMKITITEMMESSAGESENDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_item_message_system, LAYOUT_ZIMKITITEMMESSAGESYSTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_item_message_tips, LAYOUT_ZIMKITITEMMESSAGETIPS);
    // A layout left out of this block but kept in InnerLayoutIdLookup would still resolve its tag
    // in getLayoutId while getDataBinder returned null for it, so the two tables must list the
    // same layouts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_layout_input, LAYOUT_ZIMKITLAYOUTINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_layout_input_emoji, LAYOUT_ZIMKITLAYOUTINPUTEMOJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_layout_input_more, LAYOUT_ZIMKITLAYOUTINPUTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_layout_input_view, LAYOUT_ZIMKITLAYOUTINPUTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_layout_input_view_expand, LAYOUT_ZIMKITLAYOUTINPUTVIEWEXPAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_layout_message_pop_menu, LAYOUT_ZIMKITLAYOUTMESSAGEPOPMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_layout_process, LAYOUT_ZIMKITLAYOUTPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_layout_record_audio, LAYOUT_ZIMKITLAYOUTRECORDAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_layout_seletect_call_type, LAYOUT_ZIMKITLAYOUTSELETECTCALLTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_layout_seletect_chat_type, LAYOUT_ZIMKITLAYOUTSELETECTCHATTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_layout_title_bar, LAYOUT_ZIMKITLAYOUTTITLEBAR);
    // Each of the 42 local ids appears once, so no put here overwrites another.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cyvalin.zimkit.R.layout.zimkit_layout_toast, LAYOUT_ZIMKITLAYOUTTOAST);
  }

  /**
   * For R.layout.zimkit_item_emoji the table gives 13; a root view tagged
   * "layout/zimkit_item_emoji_0" then yields a ZimkitItemEmojiBindingImpl, and any other tag
   * throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id missing from the table reads as 0, skips every check and falls through to the
    // null return, which tells the caller that this mapper has no binding for it.
    if(localizedLayoutId > 0) {
      // The tag is read before the switch, so a missing tag fails with the same RuntimeException
      // for every layout of this mapper.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so for a known layout id the final null is
      // never reached.
      switch(localizedLayoutId) {
        // The check is exact string equality against the tag object, so a tag that is not a
        // String, or one with a suffix other than _0, also throws.
        case  LAYOUT_ACTIVITYGROUPCHATSETTING: {
          if ("layout/activity_group_chat_setting_0".equals(tag)) {
            return new ActivityGroupChatSettingBindingImpl(component, view);
          }
          // The message carries both the expected layout and the tag found, so a view inflated
          // from one layout and passed under another layout's id shows up as two different names.
          throw new IllegalArgumentException("The tag for activity_group_chat_setting is invalid. Received: " + tag);
        }
        // Each case builds a new binding over the given view on every call; nothing here caches
        // bindings per view.
        case  LAYOUT_ACTIVITYGROUPMEMBERS: {
          if ("layout/activity_group_members_0".equals(tag)) {
            return new ActivityGroupMembersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_members is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVATECHATSETTING: {
          if ("layout/activity_private_chat_setting_0".equals(tag)) {
            return new ActivityPrivateChatSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_private_chat_setting is invalid. Received: " + tag);
        }
        // Ids 4 to 8 are the module's own activity layouts. In every case the layout name appears
        // three times, in the tag, the binding class and the message, and all three must change
        // together if the layout is renamed.
        case  LAYOUT_ZIMKITACTIVITYCREATESINGLECHAT: {
          if ("layout/zimkit_activity_create_single_chat_0".equals(tag)) {
            return new ZimkitActivityCreateSingleChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_activity_create_single_chat is invalid. Received: " + tag);
        }
        // The forward details and forward select layouts have distinct tags and bindings despite
        // their shared forward_ prefix.
        case  LAYOUT_ZIMKITACTIVITYFORWARDDETAILS: {
          if ("layout/zimkit_activity_forward_details_0".equals(tag)) {
            return new ZimkitActivityForwardDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_activity_forward_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIMKITACTIVITYFORWARDSELECT: {
          if ("layout/zimkit_activity_forward_select_0".equals(tag)) {
            return new ZimkitActivityForwardSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_activity_forward_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIMKITACTIVITYGROUPCREATEANDJOIN: {
          if ("layout/zimkit_activity_group_create_and_join_0".equals(tag)) {
            return new ZimkitActivityGroupCreateAndJoinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_activity_group_create_and_join is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIMKITACTIVITYVIDEO: {
          if ("layout/zimkit_activity_video_0".equals(tag)) {
            return new ZimkitActivityVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_activity_video is invalid. Received: " + tag);
        }
        // The only dialog layout sits at 9, between the activity and fragment layouts, again by
        // name order.
        case  LAYOUT_ZIMKITDIALOGCONFIRMFORWARD: {
          if ("layout/zimkit_dialog_confirm_forward_0".equals(tag)) {
            return new ZimkitDialogConfirmForwardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_dialog_confirm_forward is invalid. Received: " + tag);
        }
        // Fragment layouts at 10 and 11 follow the same tag rule as activities; the choice of
        // binding depends only on the layout id and the tag.
        case  LAYOUT_ZIMKITFRAGMENTCONVERSATION: {
          if ("layout/zimkit_fragment_conversation_0".equals(tag)) {
            return new ZimkitFragmentConversationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_fragment_conversation is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIMKITFRAGMENTMESSAGE: {
          if ("layout/zimkit_fragment_message_0".equals(tag)) {
            return new ZimkitFragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_fragment_message is invalid. Received: " + tag);
        }
        // Item layouts, ids 12 to 30, are looked up the same way as page layouts; each inflated
        // row must still carry its own _0 root tag.
        case  LAYOUT_ZIMKITITEMCONVERSATION: {
          if ("layout/zimkit_item_conversation_0".equals(tag)) {
            return new ZimkitItemConversationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_item_conversation is invalid. Received: " + tag);
        }
        // For the emoji item, id 13, a view passed with this id but tagged
        // "layout/zimkit_item_input_more_0" throws rather than being bound as the emoji item.
        case  LAYOUT_ZIMKITITEMEMOJI: {
          if ("layout/zimkit_item_emoji_0".equals(tag)) {
            return new ZimkitItemEmojiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_item_emoji is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIMKITITEMINPUTMORE: {
          if ("layout/zimkit_item_input_more_0".equals(tag)) {
            return new ZimkitItemInputMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_item_input_more is invalid. Received: " + tag);
        }
        // The custom-message item stands alone at 15, ahead of the receive and send pairs.
        case  LAYOUT_ZIMKITITEMMESSAGECUSTOM: {
          if ("layout/zimkit_item_message_custom_0".equals(tag)) {
            return new ZimkitItemMessageCustomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_item_message_custom is invalid. Received: " + tag);
        }
        // A receive layout and its send counterpart map to different binding classes, so a view
        // built from the send audio layout but passed with the receive audio id fails the tag
        // check here instead of being bound to the wrong fields.
        case  LAYOUT_ZIMKITITEMMESSAGERECEIVEAUDIO: {
          if ("layout/zimkit_item_message_receive_audio_0".equals(tag)) {
            return new ZimkitItemMessageReceiveAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_item_message_receive_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIMKITITEMMESSAGERECEIVECOMBINE: {
          if ("layout/zimkit_item_message_receive_combine_0".equals(tag)) {
            return new ZimkitItemMessageReceiveCombineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_item_message_receive_combine is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIMKITITEMMESSAGERECEIVEFILE: {
          if ("layout/zimkit_item_message_receive_file_0".equals(tag)) {
            return new ZimkitItemMessageReceiveFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_item_message_receive_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIMKITITEMMESSAGERECEIVEPHOTO: {
          if ("layout/zimkit_item_message_receive_photo_0".equals(tag)) {
            return new ZimkitItemMessageReceivePhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_item_message_receive_photo is invalid. Received: " + tag);
        }
        // Received and sent text messages bind through ZimkitItemMessageReceiveTextBindingImpl and
        // ZimkitItemMessageSendTextBindingImpl; which one is used depends on the layout id the
        // caller passes, not on the message.
        case  LAYOUT_ZIMKITITEMMESSAGERECEIVETEXT: {
          if ("layout/zimkit_item_message_receive_text_0".equals(tag)) {
            return new ZimkitItemMessageReceiveTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_item_message_receive_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIMKITITEMMESSAGERECEIVEVIDEO: {
          if ("layout/zimkit_item_message_receive_video_0".equals(tag)) {
            return new ZimkitItemMessageReceiveVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_item_message_receive_video is invalid. Received: " + tag);
        }
        // The revoke item has one layout and one binding, unlike the receive and send pairs around
        // it.
        case  LAYOUT_ZIMKITITEMMESSAGEREVOKE: {
          if ("layout/zimkit_item_message_revoke_0".equals(tag)) {
            return new ZimkitItemMessageRevokeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_item_message_revoke is invalid. Received: " + tag);
        }
        // The send cases mirror the receive cases at ids 16 to 21 one for one: audio, combine,
        // file, photo, text and video.
        case  LAYOUT_ZIMKITITEMMESSAGESENDAUDIO: {
          if ("layout/zimkit_item_message_send_audio_0".equals(tag)) {
            return new ZimkitItemMessageSendAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_item_message_send_audio is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIMKITITEMMESSAGESENDCOMBINE: {
          if ("layout/zimkit_item_message_send_combine_0".equals(tag)) {
            return new ZimkitItemMessageSendCombineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_item_message_send_combine is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIMKITITEMMESSAGESENDFILE: {
          if ("layout/zimkit_item_message_send_file_0".equals(tag)) {
            return new ZimkitItemMessageSendFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_item_message_send_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIMKITITEMMESSAGESENDPHOTO: {
          if ("layout/zimkit_item_message_send_photo_0".equals(tag)) {
            return new ZimkitItemMessageSendPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_item_message_send_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIMKITITEMMESSAGESENDTEXT: {
          if ("layout/zimkit_item_message_send_text_0".equals(tag)) {
            return new ZimkitItemMessageSendTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_item_message_send_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIMKITITEMMESSAGESENDVIDEO: {
          if ("layout/zimkit_item_message_send_video_0".equals(tag)) {
            return new ZimkitItemMessageSendVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_item_message_send_video is invalid. Received: " + tag);
        }
        // System and tips items, 29 and 30, close the item group, and each has its single tag.
        case  LAYOUT_ZIMKITITEMMESSAGESYSTEM: {
          if ("layout/zimkit_item_message_system_0".equals(tag)) {
            return new ZimkitItemMessageSystemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_item_message_system is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIMKITITEMMESSAGETIPS: {
          if ("layout/zimkit_item_message_tips_0".equals(tag)) {
            return new ZimkitItemMessageTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_item_message_tips is invalid. Received: " + tag);
        }
        // The input layouts take ids 31 to 35. zimkit_layout_input and zimkit_layout_input_view
        // are separate layouts with separate tags, so the prefix their names share never lets one
        // tag match the other.
        case  LAYOUT_ZIMKITLAYOUTINPUT: {
          if ("layout/zimkit_layout_input_0".equals(tag)) {
            return new ZimkitLayoutInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_layout_input is invalid. Received: " + tag);
        }
        // The emoji and more panels of the input area, 32 and 33, are separate from the emoji and
        // more list items at 13 and 14; the tags "layout/zimkit_item_emoji_0" and
        // "layout/zimkit_layout_input_emoji_0" keep them apart.
        case  LAYOUT_ZIMKITLAYOUTINPUTEMOJI: {
          if ("layout/zimkit_layout_input_emoji_0".equals(tag)) {
            return new ZimkitLayoutInputEmojiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_layout_input_emoji is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIMKITLAYOUTINPUTMORE: {
          if ("layout/zimkit_layout_input_more_0".equals(tag)) {
            return new ZimkitLayoutInputMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_layout_input_more is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIMKITLAYOUTINPUTVIEW: {
          if ("layout/zimkit_layout_input_view_0".equals(tag)) {
            return new ZimkitLayoutInputViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_layout_input_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIMKITLAYOUTINPUTVIEWEXPAND: {
          if ("layout/zimkit_layout_input_view_expand_0".equals(tag)) {
            return new ZimkitLayoutInputViewExpandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_layout_input_view_expand is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIMKITLAYOUTMESSAGEPOPMENU: {
          if ("layout/zimkit_layout_message_pop_menu_0".equals(tag)) {
            return new ZimkitLayoutMessagePopMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_layout_message_pop_menu is invalid. Received: " + tag);
        }
        // The process and record-audio layouts, 37 and 38, follow the usual tag rule; a view from
        // either that carries another layout's tag throws here rather than being bound.
        case  LAYOUT_ZIMKITLAYOUTPROCESS: {
          if ("layout/zimkit_layout_process_0".equals(tag)) {
            return new ZimkitLayoutProcessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_layout_process is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIMKITLAYOUTRECORDAUDIO: {
          if ("layout/zimkit_layout_record_audio_0".equals(tag)) {
            return new ZimkitLayoutRecordAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_layout_record_audio is invalid. Received: " + tag);
        }
        // The two "seletect" layouts use that spelling in the layout name, the tag and the binding
        // class alike, so a change to it must reach all of them as well as the InnerLayoutIdLookup
        // key.
        case  LAYOUT_ZIMKITLAYOUTSELETECTCALLTYPE: {
          if ("layout/zimkit_layout_seletect_call_type_0".equals(tag)) {
            return new ZimkitLayoutSeletectCallTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_layout_seletect_call_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIMKITLAYOUTSELETECTCHATTYPE: {
          if ("layout/zimkit_layout_seletect_chat_type_0".equals(tag)) {
            return new ZimkitLayoutSeletectChatTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_layout_seletect_chat_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIMKITLAYOUTTITLEBAR: {
          if ("layout/zimkit_layout_title_bar_0".equals(tag)) {
            return new ZimkitLayoutTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_layout_title_bar is invalid. Received: " + tag);
        }
        // The toast layout, id 42, is the last case; each further layout needs its own constant,
        // table entry, case and InnerLayoutIdLookup key.
        case  LAYOUT_ZIMKITLAYOUTTOAST: {
          if ("layout/zimkit_layout_toast_0".equals(tag)) {
            return new ZimkitLayoutToastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zimkit_layout_toast is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * This version is for layouts whose inflation yields several root views; only the first view's
   * tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view version; an unknown layout skips the tag check and
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // An untagged first view throws as in the single-view version, but a tagged one still ends
      // in null, since no layout of this mapper has a multi-root case here.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a tag back into a layout: "layout/zimkit_layout_toast_0" gives
   * R.layout.zimkit_layout_toast, while a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for an unknown tag, and that null becomes 0 here instead of failing
    // on unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name through InnerBrLookup; ids outside 0 to 140 give
   * null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // No default is applied, so the null for an unknown id reaches the caller unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The data-binding runtime also consults the mappers returned here; the single entry is the base
   * adapters mapper, which covers layouts and ids that this mapper's tables do not.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Binding-variable names by id, 141 of them from 0 to 140, used only by convertBrIdToString.
   * After "_all" at 0 the names follow character-code order, so capitalised names such as
   * "Chang_mobile_numberViewModel" come before the lowercase ones.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(141);

    static {
      // Id 0, "_all", is the data-binding id that stands for every property at once, as used when
      // a whole observable object reports a change.
      sKeys.put(0, "_all");
      sKeys.put(1, "Chang_mobile_numberViewModel");
      sKeys.put(2, "UpMobileViewModel");
      // "ViewModel" alone at 3 is a separate name from every name below that ends in ViewModel;
      // ids are given per distinct name, not per suffix.
      sKeys.put(3, "ViewModel");
      sKeys.put(4, "about_versionViewModel");
      sKeys.put(5, "accountViewModel");
      sKeys.put(6, "all_stockViewModel");
      sKeys.put(7, "apViewModel");
      sKeys.put(8, "appViewModel");
      sKeys.put(9, "applyViewModel");
      sKeys.put(10, "appversionViewModel");
      sKeys.put(11, "audioDuration");
      sKeys.put(12, "authenticationViewModel");
      sKeys.put(13, "autoViewModel");
      // Plain property names such as "avatar" sit among the ViewModel names because the order is
      // purely by character code, not grouped by kind.
      sKeys.put(14, "avatar");
      // "center_dateViewModel" comes before "center_date_infoViewModel" because "V" has a lower
      // character code than "_".
      sKeys.put(15, "center_dateViewModel");
      sKeys.put(16, "center_date_infoViewModel");
      sKeys.put(17, "change_email_passwordViewModel");
      sKeys.put(18, "changepasswordViewModel");
      sKeys.put(19, "check");
      sKeys.put(20, "communityViewModel");
      sKeys.put(21, "community_setupViewModel");
      // The trailing underscore in "community_stock_ViewModel" is part of the stored name, and
      // convertBrIdToString returns it as written.
      sKeys.put(22, "community_stock_ViewModel");
      sKeys.put(23, "communitylistViewModel");
      sKeys.put(24, "config");
      sKeys.put(25, "content");
      sKeys.put(26, "currencyViewModel");
      sKeys.put(27, "currency_wModel");
      sKeys.put(28, "date_cnViewModel");
      sKeys.put(29, "depositViewModel");
      sKeys.put(30, "deposit_detailsViewModel");
      sKeys.put(31, "deposit_methodsViewModel");
      sKeys.put(32, "device_dailogViewModel");
      sKeys.put(33, "doNotDisturb");
      sKeys.put(34, "downloadProgress");
      sKeys.put(35, "email_logonViewModel");
      sKeys.put(36, "email_passwordViewModel");
      sKeys.put(37, "emailsViewModel");
      sKeys.put(38, "emailverViewModel");
      sKeys.put(39, "emojiContent");
      sKeys.put(40, "extra");
      sKeys.put(41, "feedbackViewModel");
      sKeys.put(42, "fileDownloadUrl");
      sKeys.put(43, "fileIcon");
      sKeys.put(44, "fileLocalPath");
      sKeys.put(45, "fileName");
      sKeys.put(46, "fileSize");
      sKeys.put(47, "fileUID");
      sKeys.put(48, "flashViewModel");
      sKeys.put(49, "flashdetailsViewModel");
      sKeys.put(50, "followViewModel");
      sKeys.put(51, "follow_fansViewModel");
      sKeys.put(52, "freeViewModel");
      sKeys.put(53, "fund_orderViewModel");
      sKeys.put(54, "handpickViewModel");
      sKeys.put(55, "helpcenterViewModel");
      sKeys.put(56, "hk_stockViewModel");
      sKeys.put(57, "homeViewModel");
      sKeys.put(58, "imgHeight");
      sKeys.put(59, "imgWidth");
      sKeys.put(60, "informViewModel");
      sKeys.put(61, "inform_detailsViewModel");
      sKeys.put(62, "itemModel");
      sKeys.put(63, "languageViewModel");
      sKeys.put(64, "largeImageDownloadUrl");
      sKeys.put(65, "lastMsgContent");
      sKeys.put(66, "leftButtonContent");
      sKeys.put(67, "logindeviceViewModel");
      // "main2ViewModel" sorts before "mainViewModel" because the digit "2" has a lower character
      // code than "V".
      sKeys.put(68, "main2ViewModel");
      sKeys.put(69, "mainViewModel");
      sKeys.put(70, "marketViewModel");
      sKeys.put(71, "market_settingViewModel");
      sKeys.put(72, "messageList");
      sKeys.put(73, "mobile_numberViewModel");
      sKeys.put(74, "mobile_passwordViewModel");
      sKeys.put(75, "model");
      sKeys.put(76, "modifyemailViewModel");
      sKeys.put(77, "money_outViewModel");
      sKeys.put(78, "myViewModel");
      sKeys.put(79, "my_newsViewModel");
      sKeys.put(80, "mytopicViewModel");
      sKeys.put(81, "name");
      sKeys.put(82, "newsViewModel");
      sKeys.put(83, "news_detailsViewModel");
      sKeys.put(84, "newslistViewModel");
      sKeys.put(85, "nickName");
      sKeys.put(86, "optionalViewModel");
      sKeys.put(87, "pinned");
      sKeys.put(88, "privacyViewModel");
      sKeys.put(89, "privacy_infoViewModel");
      sKeys.put(90, "pubViewModel");
      sKeys.put(91, "pushViewModel");
      sKeys.put(92, "reactions");
      sKeys.put(93, "recommendViewModel");
      sKeys.put(94, "registerViewModel");
      sKeys.put(95, "repliedInfo");
      sKeys.put(96, "reportViewModel");
      sKeys.put(97, "retrievepasswordViewModel");
      sKeys.put(98, "rightButtonContent");
      sKeys.put(99, "roro_detailsViewModel");
      sKeys.put(100, "searchViewModel");
      sKeys.put(101, "search_allViewModel");
      sKeys.put(102, "search_memberViewModel");
      sKeys.put(103, "search_member_listViewModel");
      sKeys.put(104, "search_newsViewModel");
      sKeys.put(105, "search_stockViewModel");
      sKeys.put(106, "search_topicViewModel");
      sKeys.put(107, "security_settingViewModel");
      sKeys.put(108, "sentStatus");
      sKeys.put(109, "settingViewModel");
      sKeys.put(110, "showDuration");
      sKeys.put(111, "sizeLimit");
      sKeys.put(112, "splashViewModel");
      sKeys.put(113, "stockViewModel");
      sKeys.put(114, "stock_optionalPageViewModel");
      sKeys.put(115, "stock_optionalViewModel");
      sKeys.put(116, "summary");
      sKeys.put(117, "swiftViewModel");
      sKeys.put(118, "switchViewModel");
      sKeys.put(119, "switch_removeViewModel");
      sKeys.put(120, "taViewModel");
      sKeys.put(121, "thumbnailDownloadUrl");
      sKeys.put(122, "time");
      sKeys.put(123, "title");
      sKeys.put(124, "totalViewModel");
      sKeys.put(125, "tradingViewModel");
      sKeys.put(126, "trading_detailsViewModel");
      sKeys.put(127, "uiModel");
      sKeys.put(128, "unReadCount");
      sKeys.put(129, "uploadProgress");
      sKeys.put(130, "us_stockViewModel");
      sKeys.put(131, "userViewModel");
      sKeys.put(132, "verViewModel");
      sKeys.put(133, "verificationViewModel");
      sKeys.put(134, "versiondataViewModel");
      sKeys.put(135, "videoDuration");
      sKeys.put(136, "videoFirstFrameDownloadUrl");
      sKeys.put(137, "view");
      sKeys.put(138, "vm");
      sKeys.put(139, "webviewViewModel");
      // "zimImage" at 140 is the last id, so the 141 entries exactly fill the capacity given
      // above.
      sKeys.put(140, "zimImage");
    }
  }

  /**
   * Tag-to-layout map behind getLayoutId, with one key per case in getDataBinder; each key must
   * equal the string its case compares the tag with, or a tag accepted there would not resolve
   * here.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(42);

    static {
      // Keys keep the "layout/" prefix and the "_0" suffix, so a bare layout name such as
      // "activity_group_chat_setting" is not found and gives 0.
      sKeys.put("layout/activity_group_chat_setting_0", com.cyvalin.zimkit.R.layout.activity_group_chat_setting);
      sKeys.put("layout/activity_group_members_0", com.cyvalin.zimkit.R.layout.activity_group_members);
      sKeys.put("layout/activity_private_chat_setting_0", com.cyvalin.zimkit.R.layout.activity_private_chat_setting);
      sKeys.put("layout/zimkit_activity_create_single_chat_0", com.cyvalin.zimkit.R.layout.zimkit_activity_create_single_chat);
      sKeys.put("layout/zimkit_activity_forward_details_0", com.cyvalin.zimkit.R.layout.zimkit_activity_forward_details);
      sKeys.put("layout/zimkit_activity_forward_select_0", com.cyvalin.zimkit.R.layout.zimkit_activity_forward_select);
      sKeys.put("layout/zimkit_activity_group_create_and_join_0", com.cyvalin.zimkit.R.layout.zimkit_activity_group_create_and_join);
      sKeys.put("layout/zimkit_activity_video_0", com.cyvalin.zimkit.R.layout.zimkit_activity_video);
      sKeys.put("layout/zimkit_dialog_confirm_forward_0", com.cyvalin.zimkit.R.layout.zimkit_dialog_confirm_forward);
      sKeys.put("layout/zimkit_fragment_conversation_0", com.cyvalin.zimkit.R.layout.zimkit_fragment_conversation);
      sKeys.put("layout/zimkit_fragment_message_0", com.cyvalin.zimkit.R.layout.zimkit_fragment_message);
      sKeys.put("layout/zimkit_item_conversation_0", com.cyvalin.zimkit.R.layout.zimkit_item_conversation);
      sKeys.put("layout/zimkit_item_emoji_0", com.cyvalin.zimkit.R.layout.zimkit_item_emoji);
      sKeys.put("layout/zimkit_item_input_more_0", com.cyvalin.zimkit.R.layout.zimkit_item_input_more);
      sKeys.put("layout/zimkit_item_message_custom_0", com.cyvalin.zimkit.R.layout.zimkit_item_message_custom);
      sKeys.put("layout/zimkit_item_message_receive_audio_0", com.cyvalin.zimkit.R.layout.zimkit_item_message_receive_audio);
      sKeys.put("layout/zimkit_item_message_receive_combine_0", com.cyvalin.zimkit.R.layout.zimkit_item_message_receive_combine);
      sKeys.put("layout/zimkit_item_message_receive_file_0", com.cyvalin.zimkit.R.layout.zimkit_item_message_receive_file);
      sKeys.put("layout/zimkit_item_message_receive_photo_0", com.cyvalin.zimkit.R.layout.zimkit_item_message_receive_photo);
      sKeys.put("layout/zimkit_item_message_receive_text_0", com.cyvalin.zimkit.R.layout.zimkit_item_message_receive_text);
      sKeys.put("layout/zimkit_item_message_receive_video_0", com.cyvalin.zimkit.R.layout.zimkit_item_message_receive_video);
      sKeys.put("layout/zimkit_item_message_revoke_0", com.cyvalin.zimkit.R.layout.zimkit_item_message_revoke);
      sKeys.put("layout/zimkit_item_message_send_audio_0", com.cyvalin.zimkit.R.layout.zimkit_item_message_send_audio);
      sKeys.put("layout/zimkit_item_message_send_combine_0", com.cyvalin.zimkit.R.layout.zimkit_item_message_send_combine);
      sKeys.put("layout/zimkit_item_message_send_file_0", com.cyvalin.zimkit.R.layout.zimkit_item_message_send_file);
      sKeys.put("layout/zimkit_item_message_send_photo_0", com.cyvalin.zimkit.R.layout.zimkit_item_message_send_photo);
      sKeys.put("layout/zimkit_item_message_send_text_0", com.cyvalin.zimkit.R.layout.zimkit_item_message_send_text);
      sKeys.put("layout/zimkit_item_message_send_video_0", com.cyvalin.zimkit.R.layout.zimkit_item_message_send_video);
      sKeys.put("layout/zimkit_item_message_system_0", com.cyvalin.zimkit.R.layout.zimkit_item_message_system);
      sKeys.put("layout/zimkit_item_message_tips_0", com.cyvalin.zimkit.R.layout.zimkit_item_message_tips);
      sKeys.put("layout/zimkit_layout_input_0", com.cyvalin.zimkit.R.layout.zimkit_layout_input);
      sKeys.put("layout/zimkit_layout_input_emoji_0", com.cyvalin.zimkit.R.layout.zimkit_layout_input_emoji);
      sKeys.put("layout/zimkit_layout_input_more_0", com.cyvalin.zimkit.R.layout.zimkit_layout_input_more);
      sKeys.put("layout/zimkit_layout_input_view_0", com.cyvalin.zimkit.R.layout.zimkit_layout_input_view);
      sKeys.put("layout/zimkit_layout_input_view_expand_0", com.cyvalin.zimkit.R.layout.zimkit_layout_input_view_expand);
      sKeys.put("layout/zimkit_layout_message_pop_menu_0", com.cyvalin.zimkit.R.layout.zimkit_layout_message_pop_menu);
      sKeys.put("layout/zimkit_layout_process_0", com.cyvalin.zimkit.R.layout.zimkit_layout_process);
      sKeys.put("layout/zimkit_layout_record_audio_0", com.cyvalin.zimkit.R.layout.zimkit_layout_record_audio);
      sKeys.put("layout/zimkit_layout_seletect_call_type_0", com.cyvalin.zimkit.R.layout.zimkit_layout_seletect_call_type);
      sKeys.put("layout/zimkit_layout_seletect_chat_type_0", com.cyvalin.zimkit.R.layout.zimkit_layout_seletect_chat_type);
      sKeys.put("layout/zimkit_layout_title_bar_0", com.cyvalin.zimkit.R.layout.zimkit_layout_title_bar);
      // The last of the 42 keys, one for each entry of INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/zimkit_layout_toast_0", com.cyvalin.zimkit.R.layout.zimkit_layout_toast);
    }
  }
}
