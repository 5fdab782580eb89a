/*
 * Maps between QuickBlox user ids and chat JIDs, using the chat domain read once from AppConfig
 * when the enum singleton is initialised. The parse methods split a full JID on '/' and '-' to
 * recover its parts.
 */
package sdk.core.chat;

import com.quickblox.users.model.QBUser;

import sdk.core.settings.config.AppConfig;

public enum ChatIdMapper {
	INSTANCE;

	public String domain;
	
	private ChatIdMapper() {
		this.domain = AppConfig.getInstance().getChatDomain();
	}

	/**
	 * For example, user 42 becomes "42-" + appId + "@" + domain.
	 */
	public String buildJid(int userId) {
		String node = formatNode(new QBUser(userId));
		String jid = "@" + domain;
		
		return node + jid;
	}
	
	public String formatNode(QBUser user) {
		int userId = user.getId();
		return String.format("%s-%s", userId, AppConfig.getInstance().appId);
	}

	public boolean isChatJid(String jid) {

		boolean bIsJid = jid.contains("@" + domain);
		
		return bIsJid;
	}
	
	public boolean isRoomJid(String jid) {
		return jid.contains(mucDomain());
	}

	public String mucDomain() {
		String ret = "@muc." + domain;

		return ret;
	}

	/**
	 * For "42-7@host/res", the part before '/' is "42-7@host", and its text before the first '-'
	 * parses to 42. A non-numeric part gives -1.
	 */
	public int parseUserId(String jid) {
		String[] jidArray = jid.split("/");
		
		try {
			String uid = jidArray[0];
			String[] uidArray = uid.split("-");
			return Integer.parseInt(uidArray[0]);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public String parseResource(String jid) {

		if (jid.contains("/")) {
			String[] jidArray = jid.split("/");

			if (jidArray.length > 1) {
				return jidArray[1];
			}
		}
        return null;
    }

	/**
	 * Returns the text after the first '/' as an Integer, or null when there is no '/' or that
	 * text is not a number.
	 */
	public Integer parseResourceId(String jid) {

		if (jid.contains("/")) {
			try {
				String[] jidArray = jid.split("/");
				return Integer.valueOf(jidArray[1]);
			} catch (NumberFormatException e) {
				return null;
			}
		}
        return null;
	}
}
