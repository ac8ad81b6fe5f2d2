// Stand-in for ParCool's com.alrex.parcool.common.action.impl.SkyDive: the SkyDive action (only its name matters here).
package com.alrex.parcool.common.action.impl;

import com.alrex.parcool.common.action.Action;

public class SkyDive extends Action {
}
