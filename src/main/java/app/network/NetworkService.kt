package app.network

/** The network a license's status and renewals are fetched over; only used as a type. */
interface NetworkService
