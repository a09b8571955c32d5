package model

/** The empty object SharedHelper's pool factory hands out. */
class CreatedModel
