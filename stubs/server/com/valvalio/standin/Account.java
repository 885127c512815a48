/*
 * Part of the backend stand-in (see StandInServer): the Account transactions - login (ybm9001),
 * account detail (ybm9030), password change (ybm9003), SMS codes (ybm9013, ybm9005), password reset
 * (ybm9014), user registration (ybm9059) and repair shop registration (ybm9010, ybm9009).
 * There is no SMS here: a code (and a server-assigned first password) is written to the server log
 * and kept per phone, readable with smsCode(...) / firstPassword(...).
 */
package com.valvalio.standin;

import static com.valvalio.standin.StandInServer.blank;

import com.calvaria.mapp.model.req.Ybm9001Request;
import com.calvaria.mapp.model.req.Ybm9003Request;
import com.calvaria.mapp.model.req.Ybm9004Request;
import com.calvaria.mapp.model.req.Ybm9005Request;
import com.calvaria.mapp.model.req.Ybm9009Request;
import com.calvaria.mapp.model.req.Ybm9010Request;
import com.calvaria.mapp.model.req.Ybm9014Request;
import com.calvaria.mapp.model.req.Ybm9059Request;
import com.calvaria.mapp.model.rsp.Ybm9001Response;
import com.calvaria.mapp.model.rsp.Ybm9003Response;
import com.calvaria.mapp.model.rsp.Ybm9004Response;
import com.calvaria.mapp.model.rsp.Ybm9005Response;
import com.calvaria.mapp.model.rsp.Ybm9009Response;
import com.calvaria.mapp.model.rsp.Ybm9010Response;
import com.calvaria.mapp.model.rsp.Ybm9030Response;
import com.calvaria.mapp.model.rsp.Ybm9059Response;
import com.valvalio.util.Helper;

import org.codehaus.jackson.node.ObjectNode;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Account {

	private static final SecureRandom RANDOM = new SecureRandom();

	/** Fields of a repair shop record (table "repairshops") that ybm9010 stores and ybm9009 returns. */
	private static final String[] SHOP_FIELDS = { "usercode", "username", "shortname", "incode", "fixPhone",
			"mobilePhone", "linkqq", "amountPhone", "bossPhone", "address", "zone", "provincecode", "citycode",
			"countycode", "lbs", "area", "peoples", "business", "busiYear", "workers", "roadside", "agentService",
			"insurance", "repairqual", "servicephone", "linkperson" };

	static void register(StandInServer s) {
		s.on("ybm9001", call -> {
			Ybm9001Request req = call.req();
			String name = trim(req.getUsercode());
			if (name.isEmpty() || blank(req.getPwd())) {
				throw new StandInServer.Refusal("请输入用户名和密码");
			}
			ObjectNode account = s.row("accounts", "loginName", name);
			if (account == null) {
				throw new StandInServer.Refusal("用户名不存在");
			}
			if (!account.path("pwd").asText().equalsIgnoreCase(req.getPwd())) {
				throw new StandInServer.Refusal("密码错误");
			}
			if ("0".equals(account.path("status").asText())) {
				throw new StandInServer.Refusal("该账户已停用");
			}
			String session = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			s.sessions.put(session, name);
			Ybm9001Response rsp = new Ybm9001Response();
			rsp.setSessionId(session);
			rsp.setUsertype(account.path("usertype").asText());
			Map<String, Ybm9001Response.SysParam> params = new HashMap<>();
			params.put("changePwdFlag", param("true".equals(account.path("changePwdFlag").asText()) ? "true" : "false"));
			params.put("SYS.TEST_FLAG", param("0"));
			rsp.setParams(params);
			return rsp;
		});
		s.on("ybm9030", call -> {
			ObjectNode account = s.row("accounts", "loginName", call.user());
			Ybm9030Response rsp = new Ybm9030Response();
			rsp.setMobilePhone(account.path("phone").getTextValue());
			rsp.setAddress(account.path("address").getTextValue());
			rsp.setLbs(account.path("lbs").getTextValue());
			return rsp;
		});
		s.on("ybm9003", call -> {
			Ybm9003Request req = call.req();
			String user = call.user();
			if (!user.equals(trim(req.getUserCode()))) {
				throw new StandInServer.Refusal("只能修改当前登录账户的密码");
			}
			if (trim(req.getNewPasscode()).length() < 6) {
				throw new StandInServer.Refusal("新密码至少6位");
			}
			ObjectNode account = s.row("accounts", "loginName", user);
			// The client sends both passwords in plain text here (md5 everywhere else).
			if (!account.path("pwd").asText().equals(Helper.md5(trim(req.getOldPasscode())))) {
				throw new StandInServer.Refusal("原密码不正确");
			}
			account.put("pwd", Helper.md5(trim(req.getNewPasscode())));
			account.put("changePwdFlag", "false");
			return new Ybm9003Response();
		});
		s.on("ybm9013", call -> {
			Ybm9004Request req = call.req();
			String phone = trim(req.getUserCode());
			String type = trim(req.getBusitype());
			if (!phone.matches("1\\d{10}")) {
				throw new StandInServer.Refusal("手机号码格式不正确");
			}
			boolean known = s.row("accounts", "loginName", phone) != null;
			if ("2".equals(type) && !known) {
				throw new StandInServer.Refusal("该手机号未注册");
			}
			if ("1".equals(type) && known) {
				throw new StandInServer.Refusal("该手机号已注册");
			}
			if (!"1".equals(type) && !"2".equals(type)) {
				throw new StandInServer.Refusal("未知的验证码类型");
			}
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			ObjectNode row = s.row("smscodes", "phone", phone);
			if (row == null) {
				row = s.table("smscodes").addObject();
				row.put("phone", phone);
			}
			row.put("busitype", type);
			row.put("code", code);
			row.put("verified", "false");
			s.say("SMS " + phone + " code " + code);
			return new Ybm9004Response();
		});
		s.on("ybm9005", call -> {
			Ybm9005Request req = call.req();
			ObjectNode row = checkCode(s, trim(req.getMobileNumber()), trim(req.getCheckcode()), "1");
			row.put("verified", "true");
			return new Ybm9005Response();
		});
		s.on("ybm9014", call -> {
			Ybm9014Request req = call.req();
			String phone = trim(req.getUserCode());
			if (blank(req.getNewpwd())) {
				throw new StandInServer.Refusal("请输入新密码");
			}
			ObjectNode row = checkCode(s, phone, trim(req.getCheckcode()), "2");
			ObjectNode account = s.row("accounts", "loginName", phone);
			if (account == null) {
				throw new StandInServer.Refusal("该手机号未注册");
			}
			account.put("pwd", req.getNewpwd().toLowerCase());
			account.put("changePwdFlag", "false");
			row.put("code", "");
			return new Ybm9004Response();
		});
		s.on("ybm9059", call -> {
			Ybm9059Request req = call.req();
			String name = trim(req.getUserloginname());
			if (name.isEmpty() || blank(req.getPassword())) {
				throw new StandInServer.Refusal("请输入用户名和密码");
			}
			if (s.row("accounts", "loginName", name) != null) {
				throw new StandInServer.Refusal("该用户名已存在");
			}
			ObjectNode account = newAccount(s, name, req.getPassword().toLowerCase(),
					"1".equals(req.getRegtype()) ? "1" : "2");
			account.put("name", trim(req.getUsername()));
			account.put("address", trim(req.getAddress()));
			account.put("provincecode", trim(req.getProvincecode()));
			account.put("citycode", trim(req.getCitycode()));
			account.put("countycode", trim(req.getCountycode()));
			account.put("changePwdFlag", "false");
			return new Ybm9059Response();
		});
		s.on("ybm9010", call -> {
			Ybm9010Request req = call.req();
			String type = trim(req.getSubmitType());
			String phone = trim(req.getUsercode());
			if (blank(req.getUsername())) {
				throw new StandInServer.Refusal("请输入商户全称");
			}
			ObjectNode shop;
			if ("1".equals(type) || "3".equals(type)) {
				if (s.row("accounts", "loginName", phone) != null || s.row("repairshops", "usercode", phone) != null) {
					throw new StandInServer.Refusal("该手机号已注册");
				}
				shop = s.table("repairshops").addObject();
				shop.put("busicode", s.newId("B"));
			} else if ("2".equals(type) || "4".equals(type)) {
				shop = s.row("repairshops", "busicode", req.getBusicode());
				if (shop == null) {
					throw new StandInServer.Refusal("商户不存在");
				}
			} else {
				throw new StandInServer.Refusal("未知的提交类型");
			}
			boolean submit = "3".equals(type) || "4".equals(type);
			if (submit) {
				ObjectNode code = s.row("smscodes", "phone", phone);
				boolean verified = code != null && "true".equals(code.path("verified").asText());
				if (!verified && s.row("accounts", "loginName", phone) == null) {
					throw new StandInServer.Refusal("手机号未验证，请先获取验证码");
				}
			}
			ObjectNode fields = (ObjectNode) s.mapper.valueToTree(req);
			for (String field : SHOP_FIELDS) {
				if (fields.path(field).isTextual()) {
					shop.put(field, fields.get(field).getTextValue());
				}
			}
			byte[][] photos = { req.getPhoto1(), req.getPhoto2(), req.getPhoto3(), req.getPhoto4(), req.getPhoto5() };
			for (int i = 0; i < photos.length; i++) {
				if (photos[i] != null) {
					shop.put("photo" + (i + 1), s.storeFile(shop.path("busicode").asText() + "_" + (i + 1) + ".jpg", photos[i]));
				}
			}
			shop.put("status", submit ? "submitted" : "draft");
			if (submit && s.row("accounts", "loginName", phone) == null) {
				// The shop owner logs in with the registration phone and a first password the server
				// assigns; changePwdFlag makes the app ask for a new one at the first login.
				String pwd = String.format("%06d", RANDOM.nextInt(1000000));
				ObjectNode account = newAccount(s, phone, Helper.md5(pwd), "2");
				account.put("name", shop.path("username").asText());
				account.put("address", shop.path("address").asText());
				account.put("lbs", shop.path("lbs").asText());
				account.put("busicode", shop.path("busicode").asText());
				account.put("changePwdFlag", "true");
				shop.put("firstPwd", pwd);
				s.say("SMS " + phone + " password " + pwd);
			}
			return new Ybm9010Response();
		});
		s.on("ybm9009", call -> {
			Ybm9009Request req = call.req();
			ObjectNode shop = s.row("repairshops", "busicode", req.getBusicode());
			if (shop == null) {
				throw new StandInServer.Refusal("商户不存在");
			}
			// A model body carries its "@class"; the record's own extra fields are left out by the mapper.
			ObjectNode body = s.mapper.createObjectNode();
			body.put("@class", Ybm9009Response.class.getName());
			body.putAll(shop);
			Ybm9009Response rsp = s.convert(body, Ybm9009Response.class);
			rsp.setBusiname(shop.path("username").getTextValue());
			return rsp;
		});
	}

	/** The last SMS code the server sent to the phone, or null. */
	public static String smsCode(StandInServer s, String phone) {
		ObjectNode row = s.row("smscodes", "phone", phone);
		return row == null ? null : row.path("code").getTextValue();
	}

	/** The first password the server assigned to a repair shop registered with the phone, or null. */
	public static String firstPassword(StandInServer s, String phone) {
		ObjectNode shop = s.row("repairshops", "usercode", phone);
		return shop == null ? null : shop.path("firstPwd").getTextValue();
	}


	private static ObjectNode checkCode(StandInServer s, String phone, String code, String type)
			throws StandInServer.Refusal {
		ObjectNode row = s.row("smscodes", "phone", phone);
		if (row == null || !type.equals(row.path("busitype").asText())) {
			throw new StandInServer.Refusal("请先获取验证码");
		}
		if (code.isEmpty() || !code.equals(row.path("code").asText())) {
			throw new StandInServer.Refusal("验证码错误");
		}
		return row;
	}

	private static ObjectNode newAccount(StandInServer s, String loginName, String pwd, String usertype) {
		ObjectNode account = s.table("accounts").addObject();
		account.put("loginName", loginName);
		account.put("pwd", pwd);
		account.put("usertype", usertype);
		account.put("phone", loginName);
		account.put("name", "");
		account.put("address", "");
		account.put("lbs", "");
		account.put("changePwdFlag", "false");
		account.put("busicode", "");
		account.put("status", "1");
		account.put("parent", "");
		return account;
	}

	private static Ybm9001Response.SysParam param(String value) {
		Ybm9001Response.SysParam p = new Ybm9001Response.SysParam();
		p.setValue(value);
		return p;
	}

	private static String trim(String text) {
		return text == null ? "" : text.trim();
	}

}
