package com.galrotro.android.dayofevent.mytickets.api.model

import com.galrotro.api.gson.PolymorphicTypeAdapterFactory
import com.google.gson.TypeAdapterFactory

/**
 * Reads a feed node as the subclass that its `type` names; an unknown type reads as
 * [MyTicketsBuzzfeedContentInvalid]. Named by [MyTicketsBuzzfeedContent]'s @JsonAdapter.
 */
class MyTicketsBuzzfeedTypeAdapterFactory : TypeAdapterFactory by PolymorphicTypeAdapterFactory
    .of(MyTicketsBuzzfeedContent::class.java, MyTicketsBuzzfeedContentType::class.java)
    .registerSubtype(MyTicketsBuzzfeedContentList::class.java, MyTicketsBuzzfeedContentType.LIST)
    .registerSubtype(MyTicketsBuzzfeedContentEventTicketsPointer::class.java, MyTicketsBuzzfeedContentType.EVENT_TICKETS_POINTER)
    .registerSubtype(MyTicketsBuzzfeedContentTransferIncoming::class.java, MyTicketsBuzzfeedContentType.TRANSFER_INCOMING)
    .registerSubtype(MyTicketsBuzzfeedContentPrompt::class.java, MyTicketsBuzzfeedContentType.PROMPT)
    .registerSubtype(MyTicketsBuzzfeedContentIngestion::class.java, MyTicketsBuzzfeedContentType.INGESTION)
    .registerSubtype(MyTicketsBuzzfeedContentNotice::class.java, MyTicketsBuzzfeedContentType.NOTICE)
    .registerSubtype(MyTicketsCard::class.java, MyTicketsBuzzfeedContentType.CARD)
    .registerDefaultSubtype(MyTicketsBuzzfeedContentInvalid::class.java)
