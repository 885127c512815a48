/*
 * Part of the backend stand-in (see StandInServer): the Account transactions.
 */
package com.valvalio.standin;

class Account {

	static void register(StandInServer s) {
	}
}
