/*
 * Gives this response its own type while adding nothing to TSBody.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

public class Ybm9059Response extends TSBody {

}
