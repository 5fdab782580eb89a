/*
 * Exposes a fixed set of named string values, each fetched on demand from CipherCore with a
 * constant lookup key. Every accessor is static, takes no arguments, and passes its own literal
 * straight to CipherCore.get. Each one returns that result unchanged, so whatever CipherCore.get
 * gives back for a key reaches the caller as is. No state is held here and no setup call is needed
 * first. The constructor exists only to block instantiation.
 */
package net.idik.lib.cipher.so;

public final class CipherClient {

    /**
     * Throws on every call, so no instance can be built through it. Together with the class being
     * final, this leaves the static accessors as the only way to use the class.
     */
    public CipherClient() throws IllegalAccessException {
        throw new IllegalAccessException();
    }

    /**
     * The key is a literal, so each call asks CipherCore for the same entry. Editing the literal
     * changes which stored value this accessor returns.
     */
    public static final String cuid() {
        return CipherCore.get("155c8107362c4d1c191e3ba2ff91c8ba");
    }

    public static final String secret() {
        return CipherCore.get("5ebe2294ecd0e0f08eab7690d2a6ee69");
    }

    public static final String app_name() {
        return CipherCore.get("3f93a44198968888885b9f23cbca1e5d");
    }

    public static final String init() {
        return CipherCore.get("e37f0136aa3ffaf149b351f6a4c948e9");
    }

    public static final String livetalk() {
        return CipherCore.get("fe1ca66fa0ee09ac18ebf19217eb8a00");
    }

    public static final String cuimg() {
        return CipherCore.get("bf4026a91d411280c4c60530bb29f893");
    }

    public static final String cuname() {
        return CipherCore.get("c5e22311e0c8cfb53afe65098832e673");
    }

    public static final String flag_which() {
        return CipherCore.get("1907bdd574ab968355d4df60da4033bd");
    }

    public static final String isvid() {
        return CipherCore.get("e54a1a2f739cc22cc01bf04abd6437d9");
    }

    public static final String iub2() {
        return CipherCore.get("395180bf753503c0de808a4bedafbdf3");
    }

    public static final String cturld() {
        return CipherCore.get("49fdfd9f35ba78ac68f3d284c32093b9");
    }

    public static final String ncurld() {
        return CipherCore.get("2bf9f8efc6775a1a2d9f0cae7cb42bf5");
    }

    public static final String ocurld() {
        return CipherCore.get("2200a4c1e63d1364a36171e38e347a97");
    }

    public static final String cturlg() {
        return CipherCore.get("6b78ea6208e39b9e93c212dd8ab4bd19");
    }

    public static final String ncurlg() {
        return CipherCore.get("08a30b7f0f183541bd3edfed15ff266c");
    }

    public static final String ocurlg() {
        return CipherCore.get("9533f06cbd6713fc1be17c96bc155d3b");
    }

    public static final String servicefg() {
        return CipherCore.get("444b58b0f6879c7c639488a7e3f2e7c6");
    }

    public static final String ru() {
        return CipherCore.get("89484b14b36a8d5329426a3d944d2983");
    }

    /**
     * Uses a different literal from ru, so the two accessors read separate entries.
     */
    public static final String ru2() {
        return CipherCore.get("220acab8e19c27866d4cf1fe39759525");
    }

    public static final String blckedcheck() {
        return CipherCore.get("6c7bc17037ae2ba412d97dffe94e0a5b");
    }

    public static final String nausers() {
        return CipherCore.get("82a0c06f156dc9667ac55db8a9ccea95");
    }

    public static final String tcondpar() {
        return CipherCore.get("f6b1b748b205ae5b8c4e84e580ac3898");
    }

    public static final String addifkey() {
        return CipherCore.get("69a043b7066a8524b0555e1664c40e62");
    }

    /**
     * Its literal differs from the one in adtypeold, so these two accessors never return the same
     * stored entry through a shared key.
     */
    public static final String adtype() {
        return CipherCore.get("b2dbe1dd87b5cd07188ddee78add42c6");
    }

    public static final String adaptivebannerheight() {
        return CipherCore.get("6b7dfbb4e341d163fcdc6e3dd5a720d7");
    }

    public static final String cdate() {
        return CipherCore.get("63603e23f4ce4743a7b87ae11fc9eecf");
    }

    public static final String checknum() {
        return CipherCore.get("cf89121533bd5888739d174540ca6337");
    }

    public static final String solcue() {
        return CipherCore.get("4c7cdb8b666246022d95dfb68e56a951");
    }

    public static final String lclofr() {
        return CipherCore.get("7237cb913d4f725bdcf65b8dace284a8");
    }

    public static final String lclans() {
        return CipherCore.get("cf3faa9942bf011964c4925d44fed490");
    }

    public static final String offraudio() {
        return CipherCore.get("22c123220b938468ecdc6becec434923");
    }

    public static final String offrvedio() {
        return CipherCore.get("04ce4fd076f66937e2aa4b0ec5886256");
    }

    public static final String vcptcc() {
        return CipherCore.get("1c3c78ac29e14fa6556e0e3c58cb72d9");
    }

    public static final String lpc() {
        return CipherCore.get("b8f1f66c2655029be78f514661d618d9");
    }

    public static final String nm() {
        return CipherCore.get("93122a9e4abcba124d5a7d4beaba3f89");
    }

    public static final String lsr() {
        return CipherCore.get("971ea0ac060f20c995a5a3871d91deaf");
    }

    public static final String htp() {
        return CipherCore.get("1cd979309246dcf03c76739887ba0aec");
    }

    public static final String ivcall() {
        return CipherCore.get("90b1719cba9173216d461c79facfea2d");
    }

    public static final String lclsetlcl() {
        return CipherCore.get("25828bea0c6869c60eade0a34124c5e4");
    }

    /**
     * Reads a separate entry from lclsetlcl, because the two literals differ.
     */
    public static final String lclsetlcldes() {
        return CipherCore.get("e98d8bbe37254cea8aecbe38f5405b3c");
    }

    public static final String ans() {
        return CipherCore.get("1298cbdc3eacd6eed0690cdad2626813");
    }

    public static final String adtypeold() {
        return CipherCore.get("26809e6c493a6f623d14bf6e3b57f87d");
    }

    public static final String rjc() {
        return CipherCore.get("0404290975b78305db2fd7d71a062c7e");
    }

    public static final String isfanint() {
        return CipherCore.get("b0e12d020d89b95a02e4231cc774907d");
    }

    public static final String isfanbanner() {
        return CipherCore.get("a5c8f6a30dd6821e65b698ed268247c2");
    }

    public static final String wpwd() {
        return CipherCore.get("e9d22dcc8842d37002b385e9e5ab1d17");
    }

    /**
     * The accessor below with the same name plus a _key suffix passes a different literal. These
     * two therefore read separate entries even though their names differ only by that suffix.
     */
    public static final String qu_account_key() {
        return CipherCore.get("f825d169c0a29d83392a61628d823316");
    }

    public static final String qu_account_key_key() {
        return CipherCore.get("65cd5171445761f4b7621b199ef23e95");
    }

    public static final String qu_app_id() {
        return CipherCore.get("e41747f36b1edead30498d74c4c1f027");
    }

    public static final String qu_app_id_key() {
        return CipherCore.get("39b11bc1924a67248bb9f39c0d42e1d5");
    }

    public static final String qu_authorization_key() {
        return CipherCore.get("a55f8898ecd6eb0d022fbe25fc7769ca");
    }

    public static final String qu_authorization_key_key() {
        return CipherCore.get("1b7594ae3b109fa5eccc7d0fa5d9133f");
    }

    public static final String qu_authorization_secret() {
        return CipherCore.get("3b56b4ee20e7965040130a5ffc8501ee");
    }

    public static final String qu_authorization_secret_key() {
        return CipherCore.get("62becb37029f3fe4483c8f5703162a48");
    }

    public static final String up_priority() {
        return CipherCore.get("cf746906e7fd0abe3d1777b131ebe408");
    }

    public static final String up_info() {
        return CipherCore.get("c932a41e2ce9e88d8f43d3b2e7d5fbd2");
    }

    public static final String pem_ca() {
        return CipherCore.get("76f113a7a798606f9dcf5923c865f3b3");
    }

    public static final String pem_in() {
        return CipherCore.get("6a1ffe05915ccb07b35c2fa368845355");
    }

    public static final String pem_tls() {
        return CipherCore.get("3f04e193f37a613c0de878bcd8960bab");
    }

    public static final String info_qb() {
        return CipherCore.get("ea1ac2e6f3c5993185803ecca6fcd36e");
    }

    public static final String info_rtc() {
        return CipherCore.get("cb8be57c5c374f2e159098509a6c7d58");
    }

    public static final String info_chat() {
        return CipherCore.get("faed36fbcc8f48383fa4885a3e5330af");
    }

    public static final String key_appid() {
        return CipherCore.get("262a903d1ae5ef760a3925a0e5bb2103");
    }

    public static final String key_auth_key() {
        return CipherCore.get("25a46aa33731a4092ddc3e6187e0c226");
    }

    public static final String key_auth_secret() {
        return CipherCore.get("8611062f7d2404c98add7678ef6a00f9");
    }

    public static final String key_acck() {
        return CipherCore.get("a4c7bb09133098742e3033128f41e17f");
    }

    public static final String wturi() {
        return CipherCore.get("eab2479483add61b812305b7a5fc60a1");
    }

    public static final String wsturi() {
        return CipherCore.get("868da68079356c475b4c63c9af457408");
    }

    public static final String picurl() {
        return CipherCore.get("3735da1f3db96d2b21c14d859ae6793c");
    }

    public static final String onam() {
        return CipherCore.get("fc1014eb2844219f466cf8a967cd3937");
    }

    public static final String callid() {
        return CipherCore.get("09acbbcd29fdd2cf58afd4d5fc28501e");
    }

    public static final String opuid() {
        return CipherCore.get("2a5eb139faa4fd4f419f3610c50b324f");
    }

    public static final String callty() {
        return CipherCore.get("88f3ed67a8a7076e86f2abe25e0df35e");
    }

    public static final String sdp() {
        return CipherCore.get("1d9be44688eefcb9b1360e9811002f99");
    }

    public static final String typ() {
        return CipherCore.get("51477bf023258e57bb334bb8f07e3664");
    }

    public static final String ip() {
        return CipherCore.get("957b527bcfbad2e80f58d20683931435");
    }

    public static final String sm() {
        return CipherCore.get("ed79acb0cd3d7f8320c53c7798335ef0");
    }

    public static final String sdpind() {
        return CipherCore.get("54e78eefbf9b89d1ad99278ad1820671");
    }

    public static final String sdpmd() {
        return CipherCore.get("c60c98300fc7fd774463a0d68192cb28");
    }

    public static final String rtcjsn() {
        return CipherCore.get("703ed48e856ef159138aebab26ff9be7");
    }

    public static final String rfc() {
        return CipherCore.get("1560a2dff5992750d9748cbda44b4c51");
    }

    public static final String wun() {
        return CipherCore.get("95c54a882fe60bcb1ad3ab17f2abe499");
    }

    public static final String nc() {
        return CipherCore.get("1e7342845e24eb3b5b3554490da1c128");
    }

    public static final String version_cd() {
        return CipherCore.get("815aa56fa497478828b802ad61bdac3d");
    }

    /**
     * Like the accessors above, the result is returned exactly as CipherCore.get produces it, with
     * no check or conversion here.
     */
    public static final String ofr() {
        return CipherCore.get("05de0817ff61137e8fe729080a456caf");
    }
}
