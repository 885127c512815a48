/*
 * Gives this response its own type while adding no fields or methods to TSBody.
 */
package com.calvaria.mapp.model.rsp;

import com.calvaria.mapp.model.TSBody;

public class Ybm9044Response extends TSBody {

}
