package im.zego.zim.internal.generated;

import im.zego.zim.callback.ZIMEventHandler;
import im.zego.zim.callback.ZIMGroupBeInviteModeUpdatedCallback;
import im.zego.zim.callback.ZIMGroupInviteModeUpdatedCallback;
import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.entity.ZIMMessageDeletedInfo;
import im.zego.zim.entity.ZIMMessageReceivedInfo;
import im.zego.zim.entity.ZIMRevokeMessage;
import im.zego.zim.enums.ZIMConversationSyncState;
import im.zego.zim.enums.ZIMGroupApplicationListChangeAction;
import im.zego.zim.enums.ZIMGroupBeInviteMode;
import im.zego.zim.enums.ZIMGroupEvent;
import im.zego.zim.enums.ZIMGroupInviteMode;
import im.zego.zim.enums.ZIMGroupState;
import im.zego.zim.enums.ZIMRoomEvent;
import im.zego.zim.enums.ZIMRoomState;
import im.zego.zim.internal.ZIMImpl;

import java.util.ArrayList;

/**
 * Bridges callbacks from the generated layer to the public API. Every callback only posts a
 * Runnable to ZIMImpl.uiHandler, so listener code runs on that handler's thread in posting order
 * and never on the thread that made the callback. All argument conversion also happens later,
 * inside run().
 */
public class ZIMBridge
		implements ZIMGenCallbacks {
	@Override
	public void onConversationSyncStateChanged(long handle, int state) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				// The instance is looked up when the Runnable runs, not when the event arrives. If
				// the handle no longer maps to an instance by then, getInstance returns null and
				// the event is dropped.
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					// Read once into a local, so the null check and the call below use the same
					// handler even if the field is reassigned.
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler != null) {
						// The raw int state is mapped to the enum here. The value passes through
						// whatever getZIMConversationSyncState returns for it.
						eventHandler
								.onConversationSyncStateChanged(instance,
								ZIMConversationSyncState
										.getZIMConversationSyncState(
												state));
					}
				}
			}
		});
	}

	@Override
	public void onConversationsAllDeletedEvent(long handle,
	                                           ZIMGenConversationsAllDeletedInfo info) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler == null) {
						return;
					}
					eventHandler
							.onConversationsAllDeleted(instance,
									ZIMCovert.getConversationsAllDeletedInfo(
											info));
				}
			}
		});
	}

	@Override
	public void onConversationTotalUnreadMessageCountUpdated(long handle,
	                                                         int totalUnreadMessageCount) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler == null) {
						return;
					}
					eventHandler
							.onConversationTotalUnreadMessageCountUpdated(
									instance, totalUnreadMessageCount);
				}
			}
		});
	}

	@Override
	public void onConversationMessageReceiptChanged(long handle,
	                                                ArrayList<ZIMGenMessageReceiptInfo> infos) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler == null) {
						return;
					}
					eventHandler
							.onConversationMessageReceiptChanged(instance,
									ZIMCovert.getMessageReceiptInfos(infos));
				}
			}
		});
	}

	@Override
	public void onReceivePeerMessage(long handle,
	                                 ArrayList<ZIMGenMessage> messageList, String fromUserId) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler == null) {
						return;
					}
					// Conversion happens on the handler thread. The generated list stays
					// referenced by this Runnable until it runs.
					ArrayList<ZIMMessage> zimMessageList = ZIMCovert
							.getZIMMessageList(messageList);
					// The older onReceivePeerMessage form has no received-info argument.
					// onPeerMessageReceived delivers it separately.
					eventHandler
							.onReceivePeerMessage(instance, zimMessageList,
									fromUserId);
				}
			}
		});
	}

	@Override
	public void onPeerMessageReceived(long handle,
	                                  ArrayList<ZIMGenMessage> messageList,
	                                  ZIMGenMessageReceivedInfo info, String fromUserId) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler == null) {
						return;
					}
					ArrayList<ZIMMessage> zimMessageList = ZIMCovert
							.getZIMMessageList(messageList);
					// Only isOfflineMessage is copied from the generated info, and the other
					// fields of ZIMMessageReceivedInfo keep their defaults. A null info throws
					// here, after the message list is already converted.
					ZIMMessageReceivedInfo oInfo = new ZIMMessageReceivedInfo();
					oInfo.isOfflineMessage = info
							.getIsOfflineMessage();
					eventHandler
							.onPeerMessageReceived(instance, zimMessageList,
									oInfo, fromUserId);
				}
			}
		});
	}

	@Override
	public void onReceiveRoomMessage(long handle,
	                                 ArrayList<ZIMGenMessage> messageList, String fromRoomID) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler == null) {
						return;
					}
					eventHandler
							.onReceiveRoomMessage(instance,
									ZIMCovert.getZIMMessageList(messageList),
									fromRoomID);
				}
			}
		});
	}

	@Override
	public void onRoomMessageReceived(long handle,
	                                  ArrayList<ZIMGenMessage> messageList,
	                                  ZIMGenMessageReceivedInfo info, String fromRoomID) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler == null) {
						return;
					}
					// Same single-field copy as in onPeerMessageReceived.
					ZIMMessageReceivedInfo oInfo = new ZIMMessageReceivedInfo();
					oInfo.isOfflineMessage = info
							.getIsOfflineMessage();
					eventHandler
							.onRoomMessageReceived(instance,
									ZIMCovert.getZIMMessageList(messageList),
									oInfo, fromRoomID);
				}
			}
		});
	}

	@Override
	public void onReceiveGroupMessage(long handle,
	                                  ArrayList<ZIMGenMessage> messageList, String fromGroupID) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler == null) {
						return;
					}
					eventHandler
							.onReceiveGroupMessage(instance,
									ZIMCovert.getZIMMessageList(messageList),
									fromGroupID);
				}
			}
		});
	}

	@Override
	public void onGroupMessageReceived(long handle,
	                                   ArrayList<ZIMGenMessage> messageList,
	                                   ZIMGenMessageReceivedInfo info, String fromGroupID) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler == null) {
						return;
					}
					// Same single-field copy as in onPeerMessageReceived.
					ZIMMessageReceivedInfo oInfo = new ZIMMessageReceivedInfo();
					oInfo.isOfflineMessage = info
							.getIsOfflineMessage();
					eventHandler
							.onGroupMessageReceived(instance,
									ZIMCovert.getZIMMessageList(messageList),
									oInfo, fromGroupID);
				}
			}
		});
	}

	@Override
	public void onBroadcastMessageReceived(long handle,
	                                       ZIMGenMessage message) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler == null) {
						return;
					}
					eventHandler
							.onBroadcastMessageReceived(instance,
									ZIMCovert.getZIMMessage(message));
				}
			}
		});
	}

	@Override
	public void onMessageRevokeReceived(long handle,
	                                    ArrayList<ZIMGenMessage> messageList) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler == null) {
						return;
					}
					// An empty messageList still produces a call, with an empty list.
					ArrayList<ZIMRevokeMessage> revokeMessage = new ArrayList();
					for (ZIMGenMessage zimGenMessage : messageList) {
						// Every message in a revoke list must convert to a ZIMRevokeMessage. Any
						// other type makes this cast throw on the handler thread, and the handler
						// is then not called for the batch.
						revokeMessage
								.add((ZIMRevokeMessage) ZIMCovert
										.getZIMMessage(zimGenMessage));
					}
					eventHandler
							.onMessageRevokeReceived(instance, revokeMessage);
				}
			}
		});
	}

	@Override
	public void onEventMessageDeleted(long handle,
	                                  ZIMGenMessageDeletedInfo deletedInfo) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler == null) {
						return;
					}
					ZIMMessageDeletedInfo info = ZIMCovert
							.getZIMMessageDeletedInfo(deletedInfo);
					eventHandler
							.onMessageDeleted(instance, info);
				}
			}
		});
	}

	@Override
	public void onMessageReceiptChanged(long handle,
	                                    ArrayList<ZIMGenMessageReceiptInfo> infos) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler == null) {
						return;
					}
					eventHandler
							.onMessageReceiptChanged(instance,
									ZIMCovert.getMessageReceiptInfos(infos));
				}
			}
		});
	}

	@Override
	public void onMessageSentStatusChanged(long handle,
	                                       ArrayList<ZIMGenMessageSentStatusChangeInfo> messageSentStatusChangeInfoList) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler == null) {
						return;
					}
					eventHandler
							.onMessageSentStatusChanged(instance,
									ZIMCovert
											.getMessageSentStatusChangeInfos(
													messageSentStatusChangeInfoList));
				}
			}
		});
	}

	@Override
	public void onRoomMemberJoined(long handle,
	                               ArrayList<ZIMGenUserInfo> memberList, String roomID) {
		// This and the following member and group callbacks return early instead of nesting. The
		// behaviour is the same as the nested null checks above.
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance == null) {
					return;
				}
				ZIMEventHandler eventHandler = instance.eventHandler;
				if (eventHandler == null) {
					return;
				}
				eventHandler
						.onRoomMemberJoined(instance,
								ZIMCovert.getUserInfoList(
										memberList),
								roomID);
			}
		});
	}

	@Override
	public void onRoomMemberLeft(long handle,
	                             ArrayList<ZIMGenUserInfo> memberList, String roomID) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance == null) {
					return;
				}
				ZIMEventHandler eventHandler = instance.eventHandler;
				if (eventHandler == null) {
					return;
				}
				eventHandler
						.onRoomMemberLeft(instance,
								ZIMCovert.getUserInfoList(
										memberList),
								roomID);
			}
		});
	}

	@Override
	public void onRoomStateChanged(long handle, int state, int event,
	                               String extendedData, String roomID) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler != null) {
						// extendedData arrives as a string and is handed to
						// ZIMCovert.getJsonObject. State and event ints are mapped to enums in the
						// same call.
						eventHandler.onRoomStateChanged(instance,
								ZIMRoomState
										.getZIMRoomState(
												state),
								ZIMRoomEvent
										.getZIMRoomEvent(
												event),
								ZIMCovert.getJsonObject(
										extendedData),
								roomID);
					}
				}
			}
		});
	}

	@Override
	public void onRoomAttributesUpdated(long handle,
	                                    ZIMGenRoomAttributesUpdateInfo info, String roomID) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler != null) {
						eventHandler.onRoomAttributesUpdated(
								instance,
								ZIMCovert
										.getRoomAttributesUpdateInfo(
												info),
								roomID);
					}
				}
			}
		});
	}

	@Override
	public void onRoomAttributesBatchUpdated(long handle,
	                                         ArrayList<ZIMGenRoomAttributesUpdateInfo> infos, String roomID) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler != null) {
						eventHandler.onRoomAttributesBatchUpdated(
								instance,
								ZIMCovert
										.getRoomAttributesUpdateInfos(
												infos),
								roomID);
					}
				}
			}
		});
	}

	@Override
	public void onRoomMemberAttributesUpdated(long handle,
	                                          ArrayList<ZIMGenRoomMemberAttributesUpdateInfo> infos,
	                                          ZIMGenRoomOperatedInfo operatedInfo, String roomID) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler != null) {
						// Both the per-member update list and the operator info are converted
						// before the single handler call. The listener always gets them together
						// with roomID.
						eventHandler.onRoomMemberAttributesUpdated(
								instance,
								ZIMCovert
										.getRoomMemberAttributesUpdateInfos(
												infos),
								ZIMCovert
										.getRoomOperatedInfo(
												operatedInfo),
								roomID);
					}
				}
			}
		});
	}

	@Override
	public void onGroupStateChanged(long handle, int state, int event,
	                                ZIMGenGroupOperatedInfo operatedInfo, ZIMGenFullGroupInfo groupInfo) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance != null) {
					ZIMEventHandler eventHandler = instance.eventHandler;
					if (eventHandler == null) {
						return;
					}
					// Four conversions feed one call: two enums from ints and two ZIMCovert
					// objects. If any one of them throws, the handler sees nothing for this event.
					eventHandler
							.onGroupStateChanged(instance,
									ZIMGroupState
											.getZIMGroupState(
													state),
									ZIMGroupEvent
											.getZIMGroupEvent(
													event),
									ZIMCovert.getGroupOperatedInfo(
											operatedInfo),
									ZIMCovert.getFullGroupInfo(
											groupInfo));
				}
			}
		});
	}

	@Override
	public void onGroupBeInviteModeUpdated(long handle, String groupID,
	                                       int mode, ZIMGenError errorInfo, int sequence) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance == null) {
					return;
				}
				// Per-call callbacks are found by the sequence number the request was given, not
				// through eventHandler. They therefore still fire when no event handler is set.
				ZIMGroupBeInviteModeUpdatedCallback callback = instance.groupBeInviteModeUpdateCallbacks
						.get(sequence);
				// No callback is registered under this sequence, or it was already consumed. The
				// result is then dropped without an error.
				if (callback != null) {
					// groupID is passed through unconverted. The mode int and error are mapped
					// before the callback sees them.
					callback.onGroupBeInviteModeUpdated(
							groupID,
							ZIMGroupBeInviteMode
									.getZIMGroupBeInviteMode(
											mode),
							ZIMCovert.getZimError(errorInfo));
				}
				// Removing the entry after the call means each sequence is answered at most once,
				// and a repeated sequence finds nothing. The explicit Integer.valueOf keeps this
				// on remove(Object); on a collection that also has remove(int), a bare int would
				// be read as an index.
				instance.groupBeInviteModeUpdateCallbacks
						.remove(Integer.valueOf(sequence));
			}
		});
	}

	@Override
	public void onGroupInviteModeUpdated(long handle, String groupID,
	                                     int mode, ZIMGenError errorInfo, int sequence) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance == null) {
					return;
				}
				// Same sequence-keyed lookup as onGroupBeInviteModeUpdated, against its own map.
				// The two sequence spaces do not collide.
				ZIMGroupInviteModeUpdatedCallback callback = instance.groupInviteModeUpdateCallbacks
						.get(sequence);
				if (callback != null) {
					callback.onGroupInviteModeUpdated(
							groupID,
							ZIMGroupInviteMode
									.getZIMGroupInviteMode(
											mode),
							ZIMCovert.getZimError(errorInfo));
				}
				// Removed even when no callback matched, so a stale sequence never stays behind.
				instance.groupInviteModeUpdateCallbacks
						.remove(Integer.valueOf(sequence));
			}
		});
	}

	@Override
	public void onGroupVerifyInfoUpdated(long handle,
	                                     ZIMGenGroupVerifyInfo verifyInfo, ZIMGenGroupOperatedInfo operatedInfo,
	                                     String groupID) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance == null) {
					return;
				}
				ZIMEventHandler eventHandler = instance.eventHandler;
				if (eventHandler == null) {
					return;
				}
				eventHandler
						.onGroupVerifyInfoUpdated(instance,
								ZIMCovert.getZIMGroupVerifyInfo(
										verifyInfo),
								ZIMCovert.getGroupOperatedInfo(
										operatedInfo),
								groupID);
			}
		});
	}

	@Override
	public void onGroupApplicationListChanged(long handle,
	                                          ArrayList<ZIMGenGroupApplicationInfo> applicationList, int action) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance == null) {
					return;
				}
				ZIMEventHandler eventHandler = instance.eventHandler;
				if (eventHandler == null) {
					return;
				}
				// The action int is mapped to ZIMGroupApplicationListChangeAction and delivered
				// together with the converted list, in the same call.
				eventHandler
						.onGroupApplicationListChanged(
								instance,
								ZIMCovert
										.getZIMGenGroupApplicationInfoArrayList(
												applicationList),
								ZIMGroupApplicationListChangeAction
										.getZIMGroupApplicationListChangeAction(
												action));
			}
		});
	}

	@Override
	public void onGroupApplicationUpdated(long handle,
	                                      ArrayList<ZIMGenGroupApplicationInfo> applicationList) {
		ZIMImpl.uiHandler.post(new Runnable() {
			@Override
			public void run() {
				ZIMImpl instance = ZIMImpl.getInstance(handle);
				if (instance == null) {
					return;
				}
				ZIMEventHandler eventHandler = instance.eventHandler;
				if (eventHandler == null) {
					return;
				}
				eventHandler
						.onGroupApplicationUpdated(instance,
								ZIMCovert
										.getZIMGenGroupApplicationInfoArrayList(
												applicationList));
			}
		});
	}

}
