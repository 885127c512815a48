/*
 * Part of the backend stand-in (see StandInServer): the catalog (ybm9041) and the version check
 * (ybm9063), computed from the seed data.
 */
package com.valvalio.standin;

import com.calvaria.mapp.model.req.Ybm9063Request;
import com.calvaria.mapp.model.rsp.Ybm9041Response;
import com.calvaria.mapp.model.rsp.Ybm9063Response;

import org.codehaus.jackson.type.TypeReference;

import java.util.List;

class Core {

	static void register(StandInServer s) {
		s.on("ybm9041", call -> {
			Ybm9041Response rsp = new Ybm9041Response();
			rsp.setCatList(s.seed("catList", new TypeReference<List<Ybm9041Response.CatInfo>>() {}));
			rsp.setCatPropList(s.seed("catPropList", new TypeReference<List<Ybm9041Response.CatPropInfo>>() {}));
			return rsp;
		});
		s.on("ybm9063", call -> {
			Ybm9063Request req = call.req();
			if (req == null || req.getClientVersion() == null) {
				throw new StandInServer.Refusal("缺少客户端版本号");
			}
			Ybm9063Response rsp = new Ybm9063Response();
			rsp.setLastVersion(s.lastVersion);
			rsp.setCompatibleVersion(s.compatibleVersion);
			rsp.setUpdateURL(s.updateUrl());
			return rsp;
		});
	}
}
