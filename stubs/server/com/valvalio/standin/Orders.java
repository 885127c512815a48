/*
 * Part of the backend stand-in (see StandInServer): the Orders transactions.
 */
package com.valvalio.standin;

class Orders {

	static void register(StandInServer s) {
	}
}
