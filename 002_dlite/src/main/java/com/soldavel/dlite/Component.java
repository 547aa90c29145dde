package com.soldavel.dlite;

/**
 *  Base marker interface for the components
 *  held by the containers.
 *
 */
interface Component {
}
