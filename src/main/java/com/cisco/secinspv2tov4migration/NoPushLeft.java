package com.cisco.secinspv2tov4migration;

import java.awt.Component;

/** Empty placeholder component. */
public
class NoPushLeft extends Component {}
