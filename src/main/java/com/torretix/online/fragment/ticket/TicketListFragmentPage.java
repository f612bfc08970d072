package com.torretix.online.fragment.ticket;

import com.xuexiang.xpage.annotation.Page;

/**
 * Registers TicketListFragment as a routable page under this name and adds no behaviour.
 */
@Page(name = "Ticket")
public class TicketListFragmentPage extends TicketListFragment {

}
